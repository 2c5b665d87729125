/*
 * Turns an image Uri or File into a POST request to the me/staging_resources path, carrying a
 * single parcelable "file" parameter tagged image/png. createImageRequest chooses by Uri scheme. A
 * file Uri with a path is passed to createFileRequest, which opens the file read-only. A content
 * Uri is wrapped as it is, without opening anything here. Any other Uri throws an ApiException.
 */
package photo.upload

import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import com.facebook.AccessToken
import com.facebook.FacebookException as ApiException
import com.facebook.GraphRequest as ApiRequest
import com.facebook.HttpMethod
import com.facebook.internal.Utility as AppSettings
import java.io.File
import java.io.FileNotFoundException

// Builds POST requests that upload a PNG image to the staging resources endpoint.
object StagingImageUploader {

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createImageRequest(
        accessToken: AccessToken?,
        imageUri: Uri,
        callback: ApiRequest.Callback?
    ): ApiRequest {
        // path can be null even for a file Uri. Such a Uri skips the file branch and falls through
        // to the content check, then to the exception.
        val path = imageUri.path
        return when {
            AppSettings.isFileUri(imageUri) && path != null -> createFileRequest(accessToken, File(path), callback)
            AppSettings.isContentUri(imageUri) -> {
                val contentDescriptor = ApiRequest.ParcelableResourceWithMimeType(imageUri, "image/png")
                // Bundle(1) is sized for the single "file" entry.
                val params = Bundle(1).also { bundle ->
                    bundle.putParcelable("file", contentDescriptor)
                }
                ApiRequest(
                    accessToken,
                    "me/staging_resources",
                    params, HttpMethod.POST,
                    callback
                )
            }
            else -> throw ApiException("The image Uri must be either a file:// or content:// Uri")
        }
    }

    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun createFileRequest(
        accessToken: AccessToken?,
        file: File?,
        callback: ApiRequest.Callback?
    ): ApiRequest {
        // Opening the file here means a missing file throws FileNotFoundException before any
        // request exists. That is why both methods declare it.
        val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        val descriptor = ApiRequest.ParcelableResourceWithMimeType(fileDescriptor, "image/png")
        val params = Bundle(1).also { bundle ->
            bundle.putParcelable("file", descriptor)
        }
        return ApiRequest(
            accessToken,
            "me/staging_resources",
            params,
            HttpMethod.POST,
            callback
        )
    }
}
