/*
 * Contract for Google account operations. Each sign-in or sign-out call returns an RxJava
 * SingleSubject that emits a Result holding either user info (or any value for sign-out) or an
 * error response.
 */
package com.bravatec.android.lib.oauth.managers.google

import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Result
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import io.reactivex.rxjava3.subjects.SingleSubject

/**
 * Google sign-in: the classic account picker, One Tap, sign-out and saving a password to the
 * user's Google account. Each call answers once through the returned subject.
 */
interface GoogleManager {
    fun login(): SingleSubject<Result<UserInfo, ErrorResponse>>

    fun loginWithOneTap(filterByAuthorizedAccounts: Boolean): SingleSubject<Result<UserInfo, ErrorResponse>>

    fun logout(): SingleSubject<Result<Any, ErrorResponse>>

    /**
     * Returns nothing, so the caller gets no outcome of the save.
     */
    fun savePassword(email: String, password: String)
}
