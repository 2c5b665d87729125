/*
 * Reports how many album items were enqueued successfully or with errors.
 */
package com.lorlera.android.core.domain.album.domain.entities

class DownloadAlbumResultEntity(
    val successItemsEnqueuedQuantity: Int,
    val onErrorItemsEnqueuedQuantity: Int,
    val albumName: String
)
