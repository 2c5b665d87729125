/*
 * User record with a required id; all other fields are nullable and may be absent.
 */
package com.lorlera.android.multi.onboarding.presentation.model

import androidx.annotation.Keep

@Keep
data class User(
    val id: String,
    val name: String?,
    val idPhone: String?,
    val valid: String?,
    val isExcluded: Boolean?,
    val urlSmall: String?
)
