/*
 * Bridge contract: supplies a web event listener, takes an optional navigation callback, and
 * exposes navbar LiveData.
 */
package web.javascript

import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface JavascriptProxy {
    fun getEventListener(): (JsProxyEvent) -> Unit
    fun setCallback(callback: ((NavigationRequest) -> Unit)?)
    fun getNavbarLiveData(): MutableLiveData<NavbarItem>
}
