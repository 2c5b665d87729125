/*
 * Transcoding status reply as four strings, mirroring the domain AmazonTranscoding fields.
 */
package com.lorlera.android.core.upload.api.data.datasources.remote.model

class RemoteAmazonTranscodingResponse (
    val jobId: String,
    val itemId: String,
    val status: String,
    val error: String
)
