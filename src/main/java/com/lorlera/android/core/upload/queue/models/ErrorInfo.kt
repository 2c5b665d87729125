/*
 * Bundles one upload failure's message and media type with the item and session it came from, an
 * optional fatal category and a stop-queue flag.
 */
package com.lorlera.android.core.upload.queue.models

class ErrorInfo(
    val queueItemId: Long? = null,
    val imagePath: String = "",
    val phoneId: String = "",
    val albumCode: String = "",
    val message: String,
    val type: UploadStatus.Type,
    val fatalType: UploadStatus.FatalType? = null,
    val forceStopQueue: Boolean = false
)
