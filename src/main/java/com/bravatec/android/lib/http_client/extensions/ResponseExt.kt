/*
 * Throws Deprecated when a Retrofit response's deprecation header is exactly "true", otherwise
 * returns it.
 */
package com.bravatec.android.lib.http_client.extensions

import com.bravatec.android.lib.http_client.exceptions.Deprecated
import retrofit2.Response

internal fun <T> Response<T>.checkDeprecatedEndpoint(): Response<T> {
    if (headers()["deprecation"] == "true") {
        throw Deprecated()
    }
    return this
}
