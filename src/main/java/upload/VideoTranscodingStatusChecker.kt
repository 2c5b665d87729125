/*
 * Suspending check taking a user id, country code and request map, answering a list of transcoding
 * entries.
 */
package upload

import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding

interface VideoTranscodingStatusChecker {
    suspend fun checkTranscodingStatus(
        userId: String,
        countryCode: String,
        request: Map<String, String>
    ): List<AmazonTranscoding>
}
