/*
 * Holds one entry of the language list, with its selected flag.
 */
package com.lorlera.android.features.settings.presentation.models

import androidx.annotation.Keep

@Keep
class Language(
    val title: String,
    val subtitle: Int,
    val country: String,
    val language: String,
    val selected: Boolean
)
