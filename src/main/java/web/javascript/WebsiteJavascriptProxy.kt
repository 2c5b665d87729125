/*
 * Routes each web event through the parser: navbar events post a NavbarItem to one shared
 * LiveData, uploader events build a NavigationRequest for the registered callback, and unknown
 * events are only logged. Uploader events that arrive while no callback is set are dropped.
 */
package web.javascript

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

class WebsiteJavascriptProxy(
    private val websiteJsProxyParser: JsProxyEventParser
) : JavascriptProxy {

    /**
     * Created on the first getNavbarLiveData call, whether from an observer or from a matching
     * navbar event. The same instance is returned afterwards.
     */
    private val navbarLiveData: Lazy<MutableLiveData<NavbarItem>> = lazy(NavbarLiveDataFactory)
    var navigationCallback: ((NavigationRequest) -> Unit)? = null
        private set

    /**
     * Built once, so getEventListener always returns the same reference. The log line prints the
     * raw event, not the parsed one.
     */
    private val eventListener: (JsProxyEvent) -> Unit = {
        when (val event = websiteJsProxyParser.parseEvent(it)) {
            is WebsiteJsProxyEvent.AppJavascript -> postAppJavascriptNavbar(event)
            is WebsiteJsProxyEvent.AppLinking -> postAppLinkingNavbar(event)
            is WebsiteJsProxyEvent.Uploader -> invokeUploaderCallback(event)
            is WebsiteJsProxyEvent.UnknownEvent -> Log.w(
                "WebsiteJavascriptProxy",
                "Unknown event: $it"
            )
        }
    }

    override fun getEventListener(): (JsProxyEvent) -> Unit = eventListener

    override fun setCallback(callback: ((NavigationRequest) -> Unit)?) {
        this@WebsiteJavascriptProxy.navigationCallback = callback
    }

    override fun getNavbarLiveData(): MutableLiveData<NavbarItem> {
        return navbarLiveData.value
    }

    // Only events whose method marks a navbar request are posted to observers.
    private fun postAppJavascriptNavbar(event: WebsiteJsProxyEvent.AppJavascript) {
        // postValue works from any thread. When several posts land before the main thread runs,
        // observers see only the last one.
        val liveData = if (event.method == "JAVASCRIPT_NAVBAR") getNavbarLiveData() else null
        liveData?.postValue(
            NavbarItem(
                method = event.method,
                param = event.param,
                icon = event.icon
            )
        )
    }

    private fun postAppLinkingNavbar(event: WebsiteJsProxyEvent.AppLinking) {
        // Only LINKING_NAVBAR methods post. Other methods neither post nor create the LiveData.
        val liveData = if (event.method == "LINKING_NAVBAR") getNavbarLiveData() else null
        liveData?.postValue(
            NavbarItem(
                method = event.method,
                param = event.param,
                icon = event.icon
            )
        )
    }

    private fun invokeUploaderCallback(event: WebsiteJsProxyEvent.Uploader) {
        navigationCallback?.invoke(
            NavigationRequest(
                type = event.type,
                url = event.beforeCallback,
                name = event.errorCallback,
            )
        )
    }

}
