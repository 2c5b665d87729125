/*
 * Builds Retrofit services and raw OkHttp calls that share one header interceptor and one
 * response-listener interceptor, plus body logging when debug mode is on. Each create, get or head
 * call builds a new OkHttpClient from the current settings, so isDebugMode and the cookie jar are
 * read only at build time. Headers set through setHeader or dynamicHeaders are stored on the
 * shared interceptor instance that every built client holds.
 */
package com.bravatec.android.lib.http_client.client

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

internal class HttpClientImpl(
    private val cookieJar: CookieJar? = null,
    private var customHeadersInterceptor: CustomHeadersInterceptor,
    private var responseListenerInterceptor: ResponseListenerInterceptor
) : HttpClient {

    /**
     * The getter returns the interceptor's list and the setter replaces it, so the change reaches
     * every client using that interceptor.
     */
    override var dynamicHeaders: List<() -> HttpHeader?>
        get() = customHeadersInterceptor.dynamicHeaders
        set(value) {
            customHeadersInterceptor.dynamicHeaders = value
        }

    /**
     * Returns the list held by the response-listener interceptor, and its mutable type lets
     * callers add or remove listeners.
     */
    override fun getHttpClientListeners(): MutableList<HttpClientListener> {
        return responseListenerInterceptor.httpClientListeners
    }

    /**
     * Read only inside getOkHttpClient, so it must be set before create, get or head for logging
     * to be added.
     */
    override var isDebugMode = false

    /**
     * Each call builds a fresh Retrofit and OkHttpClient bound to baseUrl.
     */
    override fun <S> create(service: Class<S>, baseUrl: String): S {
        return client(baseUrl).create(service)
    }

    private fun client(baseUrl: String): Retrofit {
        return Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build()
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val logging = HttpLoggingInterceptor()
        // BODY logs request and response headers together with full bodies.
        logging.level = HttpLoggingInterceptor.Level.BODY
        return logging
    }

    private fun getOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                // These 60-second connect and read limits apply to every client built here,
                // including those used by get and head.
                connectTimeout(60, TimeUnit.SECONDS)
                readTimeout(60, TimeUnit.SECONDS)
                cookieJar?.let {
                    cookieJar(it)
                }
                // Application interceptors run in the order they are added, so the listener and
                // the logger both see requests that already carry the custom headers.
                addInterceptor(customHeadersInterceptor)
                addInterceptor(responseListenerInterceptor)
                if (isDebugMode) {
                    addInterceptor(getLoggingInterceptor())
                }
            }
            .build()
    }

    /**
     * The call runs synchronously on the current thread, and the returned Response belongs to the
     * caller, who must close it.
     */
    @Throws(IOException::class)
    override suspend fun get(url: String) = FirebasePerfOkHttpClient.execute(
        getOkHttpClient()
            .newBuilder().build()
            .newCall(
                Request.Builder()
                    .url(url)
                    .build()
            )
    )

    override suspend fun head(url: String): HttpCallSummary {
        // With redirects off, a 3xx response comes back as-is, so the summary can report
        // isRedirect and its Location header.
        val client = getOkHttpClient().newBuilder().followRedirects(false).build()
        val request = Request.Builder()
            .url(url)
            .head()
            .build()

        // The continuation resumes once, with the exception if the call fails or with the summary
        // if a response arrives.
        return suspendCoroutine { continuation ->
            FirebasePerfOkHttpClient.enqueue(
                client.newCall(request),
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response.toHttpCallSummary)
                    }
                })
        }
    }

    override fun setHeader(header: HttpHeader) {
        // Keyed by field name, so setting the same field again replaces the earlier header.
        customHeadersInterceptor.headers[header.httpField] = header
    }
}
