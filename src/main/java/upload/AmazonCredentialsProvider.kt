/*
 * Fetches Amazon credentials for a user and country code; invoke forwards to the named method.
 */
package upload

import com.lorlera.android.core.upload.api.domain.entities.AmazonCredentials

interface AmazonCredentialsProvider {
    suspend fun getAmazonCredentials(userId: String, countryCode: String): AmazonCredentials

    suspend operator fun invoke(userId: String, countryCode: String) = getAmazonCredentials(userId, countryCode)
}
