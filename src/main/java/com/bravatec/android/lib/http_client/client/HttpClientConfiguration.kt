/*
 * Pairs a debug flag with the headers that configure the client.
 */
package com.bravatec.android.lib.http_client.client

data class HttpClientConfiguration(val debugMode: Boolean, val headers: List<HttpHeader>)
