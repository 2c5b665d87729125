/*
 * Starts a MockWebServer with two queued replies and gets HttpClient from httpClientModule through
 * Koin. The first reply carries a JSON body and a deprecation header for the Retrofit call. The
 * second is an empty 204 for the HEAD call. The server hands replies out in queue order, so the
 * calls must run in that order too. The listener, the static header and the dynamic header
 * suppliers are all set before create.
 */
package com.bravatec.android.lib.http_client

import android.app.Application
import com.bravatec.android.lib.base.classes.PojoResult
import com.bravatec.android.lib.http_client.client.HttpCallSummary
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientListener
import com.bravatec.android.lib.http_client.client.HttpHeader
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpClientTest {
    /**
     * A suspend method returning Response, so the test can read both the body and the status.
     */
    interface EchoService {
        @GET("echo")
        suspend fun echo(): Response<PojoResult<String>>
    }

    private val server = MockWebServer()

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
    }

    @Test
    fun serviceCallSendsStaticAndDynamicHeadersAndTellsListeners() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"result":"hello"}""").addHeader("deprecation", "true"))
        // Queued second, so the HEAD call receives it.
        server.enqueue(MockResponse().setResponseCode(204))
        server.start()
        val client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val summaries = mutableListOf<HttpCallSummary>()
        client.getHttpClientListeners().add(object : HttpClientListener {
            override fun onRequestFinished(httpCallSummary: HttpCallSummary) {
                summaries.add(httpCallSummary)
            }
        })
        client.setHeader(HttpHeader("Authorization", "Basic abc"))
        // A supplier that returns null adds no header.
        client.dynamicHeaders = listOf({ HttpHeader("x-session", "s1") }, { null })

        // Retrofit resolves the relative path echo against the base URL, which must end in a
        // slash.
        val response = client.create(EchoService::class.java, server.url("/1.16/").toString()).echo()

        assertEquals("hello", response.body()?.result)
        val request = server.takeRequest()
        assertEquals("/1.16/echo", request.path)
        assertEquals("Basic abc", request.getHeader("Authorization"))
        assertEquals("s1", request.getHeader("x-session"))
        // single fails unless the listener heard exactly one call. The deprecation header sets
        // isDeprecated.
        assertTrue(summaries.single().isDeprecated)

        val head = client.head(server.url("/page").toString())
        assertEquals(204, head.responseCode)
        // takeRequest returns requests in arrival order, so this one is the HEAD call.
        assertEquals("HEAD", server.takeRequest().method)
    }
}
