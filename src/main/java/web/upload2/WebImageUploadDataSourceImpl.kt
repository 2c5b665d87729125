package web.upload2

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadInput
import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpHeader
import cr.c0_2
import cr.u_2
import cr.x_2
import cr.y_2
import dr.d_2
import java.io.File

internal class WebImageUploadDataSourceImpl(
    private val httpClient: HttpClient,
    private val dynamicWebBaseUrl: () -> String
) : ImageUploadRepository {
    // Multipart boundary, derived once from the current time
    private val baseUrl: Lazy<String> =
        lazy { d_2.Q(System.currentTimeMillis()) }

    /**
     * Callers never get null: a false e() and a null a() both end in Unexpected.
     */
    override suspend fun uploadImage(
        input: RemoteWebImageUploadInput
    ): RemoteWebImageUploadResponse =
        createApi(
            userAgent = input.userAgent,
            cookies = input.cookies
        )
            .uploadAppImage(
                file = createFilePart(input.filePath),
                type = createTypePart(input.type)
            ).run {
                (if (e()) {
                    a()
                } else {
                    null
                }) ?: throw Unexpected()
            }

    private fun createApi(
        userAgent: String,
        cookies: String
    ): WebImageUploadService {
        // Headers are set on the shared client before the service is created; each provider
        // carries this call's cookies and user agent.
        httpClient.setDynamicHeaders(
            mutableListOf<() -> HttpHeader>().apply {
                add { HttpHeader("Cookie", cookies) }
                add { HttpHeader("User-Agent", userAgent) }
                // The boundary comes from the lazy value, so every upload from this instance
                // declares the same boundary.
                add { HttpHeader("Content-type", "multipart/form-data; boundary=${getBaseUrl()}") }
            }
        )
        return httpClient.create(
            WebImageUploadService::class.java,
            dynamicWebBaseUrl()
        )
    }

    private fun createFilePart(filePath: String): y_2.c_2 {
        // Only the file name goes into the part header; the body is built from the file itself.
        val file = File(filePath)
        // The part is always declared image/jpeg, whatever the file holds.
        return y_2.c_2.c.a(
            u_2.b.g(
                "Content-Disposition",
                "form-data; name=\"Filedata\"; filename=\"${file.name}\"",
                "Content-Transfer-Encoding",
                "binary"
            ),
            c0_2.Companion.g(file, x_2.e.b("image/jpeg"))
        )
    }

    private fun createTypePart(type: String): y_2.c_2 {
        // The type value is sent as a plain UTF-8 text part named "type".
        val part = u_2.b.g(
            "Content-Disposition",
            "form-data; name=\"type\";",
            "Content-Transfer-Encoding",
            "binary"
        )
        val requestBody =
            c0_2.Companion.h(
                type,
                x_2.e.b("text/plain; charset=UTF-8")
            )
        return y_2.c_2.c.a(part, requestBody)
    }

    private fun getBaseUrl(): String = baseUrl.value
}
