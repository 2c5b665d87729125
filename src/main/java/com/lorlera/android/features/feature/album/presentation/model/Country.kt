/*
 * Holds per-country settings as plain strings: id, invitation URL, two date formats and a time
 * zone.
 */
package com.lorlera.android.features.feature.album.presentation.model

import androidx.annotation.Keep

@Keep
class Country(
    val id: String,
    val invitationUrl: String,
    val dateFormat: String,
    val dateFormatExtended: String,
    val timeZone: String
)
