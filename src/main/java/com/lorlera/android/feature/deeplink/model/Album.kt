/*
 * Immutable album record; @Keep stops code shrinking from removing or renaming it.
 */
package com.lorlera.android.feature.deeplink.model

import androidx.annotation.Keep

@Keep
class Album(
    val id: String,
    val name: String,
    val partnerName: String,
    val title: String,
    val albumCode: String,
    val isOwner: Boolean
)
