/*
 * Holder naming one file to download by its name, extension and source URL.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

class RemoteDownloadAlbumRequest(
    val fileName: String,
    val extension: String,
    val downloadUrl: String
)
