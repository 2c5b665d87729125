/*
 * Uploads local photo and video files to an S3 bucket using Cognito developer-authenticated
 * credentials. createTransferUtility must run first: it builds an S3 client whose credentials come
 * from a CognitoIdentityProvider. The resulting TransferUtility is then handed into uploadFile,
 * which builds the object key, starts the transfer and forwards its events to the caller's
 * callbacks through UploadTransferListener. When the gpguest.server property is set, both the S3
 * client and the Cognito client talk to that server instead.
 */
package upload.amazon

import android.content.Context
import com.amazonaws.AmazonWebServiceClient
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.lorlera.android.core.upload.api.domain.entities.AmazonCredentials
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.TimeUnit
import net.bodas.guests.cpp.KaluesProvider
import st.Logger
import upload.amazon.AmazonManager.FileType

internal class AmazonUploadManager(
  private val context: Context
) : AmazonManager {

  private val hexDigits: CharArray by lazy { "0123456789abcdef".toCharArray() }
  /** A server on this machine given at start (-Dgpguest.server=http://host:port) stands for S3 and Cognito. */
  private val localServer: String? = System.getProperty("gpguest.server")
  @get:JvmName("lazyS3Path")
  private val s3Path: String by lazy { KaluesProvider.amazonS3Path() ?: KaluesProvider.amazonS3PathDev() }

  /**
   * Keeps the text before the first colon, so "eu-west-1:abc" gives "eu-west-1"; a string with no
   * colon comes back whole.
   */
  private fun parseRegion(region: String): String {
    val split = region.split(":")
    val regionToParse = split.first()
    return regionToParse.takeIf { it.isNotEmpty() } ?: ""
  }

  override fun createTransferUtility(amazonCredentials: AmazonCredentials): TransferUtility {
    // The same regionId string is later passed on whole as the Cognito identity id, so only its
    // prefix names the region.
    val amazonRegion = Regions.fromName(parseRegion(amazonCredentials.regionId))
    Logger.forTag("QUEUE_TAG").debug("{AmazonManager} Amazon region = $amazonRegion")

    return TransferUtility
      .builder()
      .context(context)
      .s3Client(createS3Client(context, amazonRegion!!, amazonCredentials.regionId, amazonCredentials.token))
      .defaultBucket(KaluesProvider.amazonS3Bucket())
      .build()
  }

  override fun uploadFile(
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
  ) {
    val label = when (fileType) {
      FileType.VIDEO -> ""
      else -> ""
    }

    // Videos get video/mp4 and everything else gets image/jpeg; the caller's map is attached as S3
    // user metadata.
    val metadata = ObjectMetadata().apply {
      contentType = when (fileType) {
        FileType.VIDEO -> "video/mp4"
        else -> "image/jpeg"
      }
      this.userMetadata = userMetadata
    }

    // The key is prefix, domain and name, with .jpg added only for images: path "p/", domain "d"
    // and name "n" give "p/d/n.jpg" for an image and "p/d/n" for a video.
    val fileKey = "$s3Path$domain/$amazonFileName${when (fileType) {
      FileType.VIDEO -> ""
      else -> ".jpg"
    }}"

    val file = File(localFilePath)
    // A missing or zero-length file never starts a transfer and goes straight to onFatalError, so
    // onError only covers uploads that did start.
    if (file.exists() && file.length() != 0L) {
      Logger.forTag("QUEUE_TAG").debug("{AmazonManager} $label size = ${file.length() / 1024} kilobytes")
      metadata.contentLength = file.length()
      val transferObserver = transferUtility.upload(KaluesProvider.amazonS3Bucket(), fileKey, file, metadata)
      // The listener keeps the key, so onCompleted hands back the S3 object key rather than the
      // local path.
      transferObserver.setTransferListener(UploadTransferListener(label, onProgress, onCompleted, fileKey, onError))
    } else {
      onFatalError()
    }
  }

  /**
   * Turns the TransferUtility events of one transfer into the caller's callbacks.
   */
  private class UploadTransferListener(
    private val label: String,
    private val onProgress: (Int) -> Unit,
    private val onCompleted: (String) -> Unit,
    private val key: String,
    private val onError: (String) -> Unit
  ) : TransferListener {
    override fun onStateChanged(id: Int, state: TransferState?) {
      when (state) {
        TransferState.IN_PROGRESS -> {
          Logger.forTag("QUEUE_TAG").debug("{AmazonManager} Transfer $label state = IN_PROGRESS")
          // Entering IN_PROGRESS reports 0 percent; real percentages arrive through
          // onProgressChanged.
          onProgress(0)
        }

        TransferState.CANCELED, TransferState.FAILED, TransferState.UNKNOWN ->
          onError("{AmazonManager} Error transferring $label to Amazon: state = $state")

        TransferState.COMPLETED -> {
          Logger.forTag("QUEUE_TAG").debug("{AmazonManager} Transfer $label state = COMPLETED")
          onCompleted(key)
        }
        else -> Logger.forTag("QUEUE_TAG").debug("{AmazonManager} Transfer $label state = 'ELSE' branch with state = $state")
      }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
      // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives 51200 / 2048
      // = 25.
      val percent = (bytesCurrent * 100 / bytesTotal).toInt()
      Logger.forTag("QUEUE_TAG").debug("{AmazonManager} Transfer $label progress = $percent")
      onProgress(percent)
    }

    override fun onError(id: Int, ex: Exception?) {
      onError("{AmazonManager} Transfer error = ${ex?.message}")
    }
  }

  @Throws(NoSuchAlgorithmException::class)
  override fun createFileKey(albumCode: String, phoneId: String): String {
    // Joins album code, phone id and the current epoch seconds, so two calls with the same ids
    // within one second produce the same key.
    val fileKey = "$albumCode$phoneId${TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())}"
      .takeIf { it.isNotEmpty() } ?: UUID.randomUUID().toString()
    // Hashing gives a fixed 64-character lowercase hex name, whatever the input length.
    return sha256Hex(fileKey)
  }

  @Throws(NoSuchAlgorithmException::class)
  private fun sha256Hex(str: String): String = MessageDigest
    .getInstance("SHA-256")
    .run {
      val bytes = digest(str.toByteArray())
      val hexChars = CharArray(bytes.size * 2)
      var v: Int
      for (j in bytes.indices) {
        // Masking with 0xFF turns the signed byte into 0..255 so it can index the table; byte 0xA3
        // gives v = 163.
        v = bytes[j].toInt() and 0xFF
        // High nibble first, then low: 163 ushr 4 = 10 gives 'a', and 163 and 15 = 3 gives '3', so
        // 0xA3 becomes "a3".
        hexChars[j * 2] = hexDigits[v.ushr(4)]
        hexChars[j * 2 + 1] = hexDigits[v and 0x0F]
      }
      String(hexChars)
    }

  private fun createCredentialsProvider(
    context: Context, regions: Regions, identityId: String, token: String?
  ): CognitoCachingCredentialsProvider {
    // A throwaway provider is built only to call clear, which wipes the identity id and
    // credentials this library caches on the device, so the provider below starts without stale
    // values.
    CognitoCachingCredentialsProvider(
      context,
      CognitoIdentityProvider(KaluesProvider.amazonIdentityPoolId(), regions, identityId, token),
      regions
    ).clear()
    val cognitoProvider = CognitoIdentityProvider(
      KaluesProvider.amazonIdentityPoolId(), regions, identityId, token
    )
    return CognitoCachingCredentialsProvider(context, cognitoProvider, regions).apply {
      // The logins key is the provider's domain, the same string CognitoIdentityProvider reports
      // as its provider name, and it maps to the token.
      setLogins(mapOf(cognitoProvider.cognitoProviderDomain() to token))
      // The private Cognito client is reached by reflection and redirected only when a local
      // server is set; otherwise it keeps its default endpoint.
      localServer?.let { identityClient().setEndpoint(it) }
    }
  }

  /**
   * Signs requests with the Cognito provider above; with a local server set, the S3 endpoint is
   * redirected as well.
   */
  private fun createS3Client(
    context: Context, regions: Regions, identityId: String, token: String?
  ): AmazonS3Client = AmazonS3Client(
    createCredentialsProvider(context, regions, identityId, token), Region.getRegion(regions)
  ).apply { localServer?.let { setEndpoint(it) } }

  /** The Cognito client the provider keeps to itself; only the local server setting needs its endpoint. */
  private fun CognitoCredentialsProvider.identityClient() = CognitoCredentialsProvider::class.java
    .getDeclaredField("cib").apply { isAccessible = true }.get(this) as AmazonWebServiceClient

  override fun getS3Path(): String = s3Path
}
