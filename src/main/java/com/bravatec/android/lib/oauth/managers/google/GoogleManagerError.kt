/*
 * Defines the failure values the Google manager can emit; cancelled logins, logouts and One Tap
 * sign-ins each get their own case.
 */
package com.bravatec.android.lib.oauth.managers.google

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class GoogleManagerError : ErrorResponse() {
    sealed class Canceled : GoogleManagerError() {
        object Login : Canceled()
        object Logout : Canceled()
        class OneTap(val filterByAuthorizedAccounts: Boolean) : Canceled()
    }
}
