/*
 * Builds a Koin module that registers one shared HttpClientImpl, bound under the HttpClient type,
 * and registers both interceptors as factories.
 */
package com.bravatec.android.lib.http_client

import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientImpl
import com.bravatec.android.lib.http_client.interceptors.CustomHeadersInterceptor
import com.bravatec.android.lib.http_client.interceptors.ResponseListenerInterceptor
import okhttp3.CookieJar
import org.koin.dsl.bind
import org.koin.dsl.module

fun httpClientModule(cookieJar: CookieJar? = null) = module {

    // Koin resolves the two get() calls from the constructor's parameter types; a null cookieJar
    // passes through unchanged.
    single { HttpClientImpl(cookieJar, get(), get()) } bind HttpClient::class

    // Because these are factories, each lookup yields a new interceptor instance.
    factory { CustomHeadersInterceptor() }

    factory { ResponseListenerInterceptor() }
}
