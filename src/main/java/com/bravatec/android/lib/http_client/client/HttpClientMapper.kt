/*
 * Turns a completed OkHttp Response into an HttpCallSummary holding timing, method, URL, form
 * fields, status, the deprecation flag, body text and headers.
 */
package com.bravatec.android.lib.http_client.client

import okhttp3.FormBody
import okhttp3.Response

val Response.toHttpCallSummary: HttpCallSummary
    get() {
        val requestStartAt = sentRequestAtMillis
        val responseAt = receivedResponseAtMillis
        val method = request.method
        val path = request.url.toString()
        val params = mutableListOf<FormParam>()
        (request.body as? FormBody)?.let { formBody ->
            (0 until formBody.size).forEach {
                val page = FormParam(formBody.name(it), formBody.value(it))
                params.add(page)
            }
        }
        // OkHttp matches header names without regard to case, but the value must be exactly
        // "true".
        val isDeprecated = headers["deprecation"] == "true"
        val responseContent = try {
            // peekBody reads a copy, so the caller can still consume the body; Long.MAX_VALUE
            // removes the size cap, and any failure yields "".
            peekBody(Long.MAX_VALUE).string()
        } catch (t: Throwable) {
            ""
        }
        return HttpCallSummary(
            isNativeCall = true,
            requestStartAt = requestStartAt,
            responseAt = responseAt,
            isSuccessful = isSuccessful,
            isRedirect = isRedirect,
            isDeprecated = isDeprecated,
            requestMethod = method,
            url = path,
            formParams = params,
            responseCode = code,
            responseBody = responseContent,
            message = ""
        ).also {
            // A repeated header name keeps only its last value in the map.
            it.headers.putAll(headers)
        }
    }
