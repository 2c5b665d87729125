/*
 * Contract for sending photos and videos to S3. A TransferUtility built from credentials is passed
 * back into uploadFile, which reports through callbacks. createFileKey names uploads, and
 * getS3Path gives the key prefix.
 */
package upload.amazon

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.lorlera.android.core.upload.api.domain.entities.AmazonCredentials

interface AmazonManager {

  enum class FileType { VIDEO, IMAGE }

  fun createTransferUtility(amazonCredentials: AmazonCredentials): TransferUtility
  fun uploadFile(
    fileType: FileType,
    userMetadata: Map<String, String>,
    domain: String,
    amazonFileName: String,
    transferUtility: TransferUtility,
    localFilePath: String,
    onProgress: (Int) -> Unit,
    onCompleted: (String) -> Unit,
    onError: (String) -> Unit,
    onFatalError: () -> Unit
  )

  @Throws(IllegalStateException::class)
  fun createFileKey(
    albumCode: String,
    phoneId: String
  ): String

  fun getS3Path(): String

}
