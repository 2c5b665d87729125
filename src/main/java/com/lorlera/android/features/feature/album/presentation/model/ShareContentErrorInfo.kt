/*
 * Pairs a media type with an item count to describe a share-content error.
 */
package com.lorlera.android.features.feature.album.presentation.model

import androidx.annotation.Keep
import album.download2.MediaType

@Keep
class ShareContentErrorInfo(
    val mediaType: MediaType,
    val itemsQuantity: Int,
)
