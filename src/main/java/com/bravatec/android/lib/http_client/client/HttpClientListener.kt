/*
 * Callback contract for observing each completed call through its summary.
 */
package com.bravatec.android.lib.http_client.client

/**
 * Told about every finished request of the client it is registered with.
 */
interface HttpClientListener {
    fun onRequestFinished(httpCallSummary: HttpCallSummary)
}
