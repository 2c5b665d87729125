/*
 * Read-only record of a code and two date format strings, none nullable.
 */
package com.lorlera.android.multi.multi.home.presentation.model

import androidx.annotation.Keep

@Keep
class Country(
    val code: String,
    val dateFormat: String,
    val dateFormatExtended: String
)
