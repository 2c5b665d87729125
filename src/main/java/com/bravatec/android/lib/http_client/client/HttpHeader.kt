/*
 * Pairs one HTTP header name with its value.
 */
package com.bravatec.android.lib.http_client.client

data class HttpHeader(val httpField: String, val value: String)
