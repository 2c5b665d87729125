/*
 * Contract for the HTTP layer: Retrofit services per base URL, raw GET and HEAD calls, header
 * setup, and listeners that receive call summaries.
 */
package com.bravatec.android.lib.http_client.client

import okhttp3.Response

/**
 * HTTP client shared by the remote data sources: builds Retrofit services for a base URL and sends
 * the static and dynamic headers with every request.
 */
interface HttpClient {
    /** Suppliers asked on every request; a null result sends nothing. */
    var dynamicHeaders: List<() -> HttpHeader?>

    var isDebugMode: Boolean

    fun getHttpClientListeners(): MutableList<HttpClientListener>

    fun <S> create(service: Class<S>, baseUrl: String): S

    suspend fun get(url: String): Response

    /**
     * HEAD returns a summary of the call rather than the raw response.
     */
    suspend fun head(url: String): HttpCallSummary

    fun setHeader(header: HttpHeader)
}
