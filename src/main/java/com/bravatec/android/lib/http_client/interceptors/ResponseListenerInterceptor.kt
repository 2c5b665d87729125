/*
 * Lets registered listeners see a summary of each completed call without altering the response.
 */
package com.bravatec.android.lib.http_client.interceptors

import com.bravatec.android.lib.http_client.client.HttpClientListener
import com.bravatec.android.lib.http_client.client.toHttpCallSummary
import okhttp3.Interceptor
import okhttp3.Response

internal class ResponseListenerInterceptor(
    var httpClientListeners: MutableList<HttpClientListener> = mutableListOf()
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Iterating a snapshot means a listener that adds or removes listeners cannot break this
        // loop.
        httpClientListeners.toList().forEach { it.onRequestFinished(response.toHttpCallSummary) }
        return response
    }
}
