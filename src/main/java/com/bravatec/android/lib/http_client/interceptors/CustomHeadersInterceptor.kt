/*
 * Rewrites each outgoing OkHttp request to add headers before passing it on. Fixed headers come
 * from a mutable map, and computed headers come from lambdas called once per request. Both
 * properties are vars, so changes affect later requests.
 */
package com.bravatec.android.lib.http_client.interceptors

import com.bravatec.android.lib.http_client.client.HttpHeader
import okhttp3.Interceptor
import okhttp3.Response

internal class CustomHeadersInterceptor(
    var headers: MutableMap<String, HttpHeader> = mutableMapOf(),
    var dynamicHeaders: List<() -> HttpHeader?> = listOf()
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        headers.values.forEach { header ->
            requestBuilder.header(header.httpField, header.value)
        }
        // These run after the fixed map, so a dynamic header replaces a fixed one with the same
        // field name. Lambdas returning null add nothing.
        dynamicHeaders.mapNotNull { it.invoke() }.forEach { header ->
            requestBuilder.header(header.httpField, header.value)
        }
        // The method and body are copied unchanged; only headers differ.
        return chain.proceed(requestBuilder.method(originalRequest.method, originalRequest.body).build())
    }
}
