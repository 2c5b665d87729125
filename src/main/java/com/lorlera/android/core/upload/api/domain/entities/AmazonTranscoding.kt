/*
 * Transcoding result with string fields; TranscodingStatus lists four states, each tied to a digit
 * string code.
 */
package com.lorlera.android.core.upload.api.domain.entities

data class AmazonTranscoding (
    val jobId: String,
    val itemId: String,
    val status: String,
    val error: String
) {
    enum class TranscodingStatus(val value: String) {
        PENDING("0"),
        PROGRESSING("1"),
        COMPLETED("2"),
        ERROR("3")
    }
}
