/*
 * Summary of an album download: item counts enqueued successfully and with errors, plus the album
 * name.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

class RemoteDownloadAlbumResultResponse(
    val successItemsEnqueuedQuantity: Int,
    val onErrorItemsEnqueuedQuantity: Int,
    val albumName: String,
)
