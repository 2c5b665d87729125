/*
 * Records one HTTP call's timing, status flags, request and response details, with defaults for
 * every field.
 */
package com.bravatec.android.lib.http_client.client

import java.util.TreeMap

data class HttpCallSummary(
    val isNativeCall: Boolean = true,
    val requestStartAt: Long = 0,
    val responseAt: Long = 0,
    val isSuccessful: Boolean = false,
    val isRedirect: Boolean = false,
    val isDeprecated: Boolean = false,
    val requestMethod: String = "",
    val url: String = "",
    val formParams: List<FormParam> = listOf(),
    val responseCode: Int = 0,
    val responseBody: String = "",
    val message: String = ""
) {

    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString skip it; keys
     * ignore case, so "Accept" and "accept" share one entry.
     */
    val headers: TreeMap<String, String> =
        TreeMap(String.CASE_INSENSITIVE_ORDER)

}
