/*
 * Holds one country's site, app package and legal, privacy and unsubscribe URLs; @Keep stops
 * shrinkers removing it.
 */
package com.lorlera.android.feature.user.presentation.models

import androidx.annotation.Keep

@Keep
class Country(
    val site: String,
    val unsubscribeUrl: String,
    val conditionsOfUseUrl: String,
    val privacyPolicy: String,
    val appPackage: String,
    val legalHubUrl: String,
    val transparencyHubUrl: String
)
