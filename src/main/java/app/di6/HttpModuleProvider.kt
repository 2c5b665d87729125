/*
 * Builds a Koin module that loads the HTTP client library's module and registers two named
 * HttpClient singletons, "apiHttpClient" and "webHttpClient". Both resolve through the unqualified
 * HttpClient definition. It also adds a factory that creates a new listener callback on each
 * request.
 */
package app.di6

import app.callbacks.HttpClientListenerCallback
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpClientListener
import com.bravatec.android.lib.http_client.httpClientModule
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

fun appModule(): Module {
    return module {
        // This runs while the module is being built, so calling appModule() registers the library
        // definitions as a side effect.
        loadKoinModules(httpClientModule())

        single<HttpClient>(named("apiHttpClient")) {
            get<HttpClient>()
        }

        single<HttpClient>(named("webHttpClient")) {
            get<HttpClient>()
        }

        // Callers must pass the client's listener list as a parameter.
        factory { (httpClientListeners: MutableList<HttpClientListener>) ->
            HttpClientListenerCallback(httpClientListeners)
        }
    }
}
