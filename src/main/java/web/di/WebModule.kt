/*
 * Registers the web feature's Koin bindings: the website activity class under a name, a website
 * view model, one shared lenient Json used by the JavaScript event parser, and a JavaScript proxy
 * built on that parser. Singles are created once, while factories build a new object on each
 * request.
 */
package web.di

import android.webkit.CookieManager
import app.presentation.BaseViewModel
import app.presentation.WebsiteViewModelImpl
import com.lorlera.android.feature.web.presentation.activities.WebsiteActivity
import com.bravatec.android.lib.webview.extensions.isWebViewAvailable
import kotlinx.serialization.json.Json
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import web.javascript.JavascriptProxy
import web.javascript.JsProxyEventParser
import web.javascript.JsProxyEventParserImpl
import web.javascript.WebsiteJavascriptProxy

val module: Module = module {

    // Provides the Class object, looked up by this name.
    single(named("websiteActivity")) {
        WebsiteActivity::class.java
    }

    factory {
        WebsiteViewModelImpl(
            getAuthAcUC = get(),
            getAlbumWebsiteFromSessionUC = get(),
            webUploadImageUC = get(),
            cookieManager = if (androidContext().isWebViewAvailable()) {
                // CookieManager is fetched only when WebView is available; otherwise the view
                // model gets null.
                CookieManager.getInstance()
            } else {
                null
            },
            fatalErrorUtilsManager = get()
        )
    }.bind(BaseViewModel::class)

    single {
        Json {
            isLenient = true
            ignoreUnknownKeys = true
        }
    }
    single { JsProxyEventParserImpl(json = get()) }.bind(JsProxyEventParser::class)
    factory { WebsiteJavascriptProxy(websiteJsProxyParser = get()) }.bind(JavascriptProxy::class)
}
