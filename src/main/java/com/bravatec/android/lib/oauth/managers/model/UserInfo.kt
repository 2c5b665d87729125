/*
 * Holds a user's id, token, password, name, email and avatar, each nullable.
 */
package com.bravatec.android.lib.oauth.managers.model

import androidx.annotation.Keep

@Keep
class UserInfo(
    val id: String?,
    val accessToken: String? = null,
    val password: String? = null,
    val name: String?,
    val email: String?,
    val avatar: String?
)
