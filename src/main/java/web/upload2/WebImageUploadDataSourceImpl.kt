/*
 * Uploads a local image as a multipart request with a binary Filedata part holding the file and a
 * text part holding its type. Each upload first rewrites the shared HTTP client's dynamic headers
 * with the caller's cookies, user agent and multipart content type. It then builds the service
 * against whatever base URL dynamicWebBaseUrl returns at that moment. A successful response body
 * is returned, and anything else becomes Unexpected.
 */
package web.upload2

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadInput
import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpHeader
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

internal class WebImageUploadDataSourceImpl(
    private val httpClient: HttpClient,
    private val dynamicWebBaseUrl: () -> String
) : ImageUploadRepository {
    // Multipart boundary, derived once from the current time
    private val baseUrl: Lazy<String> =
        lazy { System.currentTimeMillis().toString() }

    override suspend fun uploadImage(
        input: RemoteWebImageUploadInput
    ): RemoteWebImageUploadResponse =
        createApi(
            userAgent = input.userAgent,
            cookies = input.cookies
        )
            .uploadAppImage(
                createFilePart(input.filePath),
                createTypePart(input.type)
            ).run {
                (if (isSuccessful) {
                    body()
                } else {
                    null
                }) ?: throw Unexpected()
            }

    private fun createApi(
        userAgent: String,
        cookies: String
    ): WebImageUploadService {
        // This assignment replaces the headers set by earlier calls, and the lambdas capture this
        // call's cookies and userAgent.
        httpClient.dynamicHeaders =
            mutableListOf<() -> HttpHeader>().apply {
                add { HttpHeader("Cookie", cookies) }
                add { HttpHeader("User-Agent", userAgent) }
                // The boundary value is fixed per instance, so every upload through this instance
                // reuses the same one.
                add { HttpHeader("Content-type", "multipart/form-data; boundary=${getBaseUrl()}") }
            }
        return httpClient.create(
            WebImageUploadService::class.java,
            dynamicWebBaseUrl()
        )
    }

    /**
     * The filename is the path's last segment, so /cache/pic.png gives pic.png. The part is always
     * typed image/jpeg, and the file is read only when the body is written.
     */
    private fun createFilePart(filePath: String): MultipartBody.Part {
        val file = File(filePath)
        return MultipartBody.Part.create(
            headersOf(
                "Content-Disposition",
                "form-data; name=\"Filedata\"; filename=\"${file.name}\"",
                "Content-Transfer-Encoding",
                "binary"
            ),
            file.asRequestBody("image/jpeg".toMediaType())
        )
    }

    private fun createTypePart(type: String): MultipartBody.Part {
        val part = headersOf(
            "Content-Disposition",
            "form-data; name=\"type\";",
            "Content-Transfer-Encoding",
            "binary"
        )
        val requestBody =
            type.toRequestBody("text/plain; charset=UTF-8".toMediaType())
        return MultipartBody.Part.create(part, requestBody)
    }

    private fun getBaseUrl(): String = baseUrl.value
}
