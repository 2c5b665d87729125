/*
 * Holds a user's required id and name plus four fields that may be null.
 */
package com.lorlera.android.feature.user.presentation.models

import androidx.annotation.Keep

@Keep
class User(
    val id: String,
    val name: String,
    val idPhone: String?,
    val valid: String?,
    val isExcluded: Boolean?,
    val urlSmall: String?
)
