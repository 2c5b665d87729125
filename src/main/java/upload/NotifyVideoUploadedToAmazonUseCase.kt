/*
 * Reports a finished video upload with its video and image storage paths and returns the resulting
 * AmazonJob.
 */
package upload

import com.lorlera.android.core.upload.api.domain.entities.AmazonJob

interface NotifyVideoUploadedToAmazonUseCase {
    suspend operator fun invoke(
        phoneId: String,
        albumCode: String,
        videoAmazonPath: String,
        imageAmazonPath: String
    ): AmazonJob
}
