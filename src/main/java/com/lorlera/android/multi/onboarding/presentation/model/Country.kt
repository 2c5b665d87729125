/*
 * Immutable per-country settings: site, legal page URLs, newsletter country name, and flags for
 * GDPR, newsletter and album creation roles.
 */
package com.lorlera.android.multi.onboarding.presentation.model

import androidx.annotation.Keep

@Keep
@Suppress("LongParameterList")
class Country(
    val code: String,
    val site: String,
    val conditionsOfUseUrl: String,
    val privacyPolicy: String,
    val hasGdpr: Boolean,
    val hasNewsLetter: Boolean,
    val newsletterCountryName: String,
    val hasAlbumCreationRoles: Boolean
)
