/*
 * Typed forms of web bridge events: two navbar shapes, an uploader request, and a fallback for
 * unrecognized event names.
 */
package web.javascript

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed interface WebsiteJsProxyEvent {
    /**
     * The explicit serial name stays fixed even if this class is renamed or moved. The decoded
     * JSON needs all three fields.
     */
    @Serializable
    @SerialName("com.lorlera.android.feature.web.presentation.javascript.WebsiteJsProxyEvent.AppJavascript")
    data class AppJavascript(
        val method: String,
        val param: String,
        val icon: String,
    ) : WebsiteJsProxyEvent

    @Serializable
    @SerialName("com.lorlera.android.feature.web.presentation.javascript.WebsiteJsProxyEvent.AppLinking")
    data class AppLinking(
        val method: String,
        val param: String,
        val icon: String,
    ) : WebsiteJsProxyEvent

    @Serializable
    @SerialName("com.lorlera.android.feature.web.presentation.javascript.WebsiteJsProxyEvent.Uploader")
    data class Uploader(
        val type: String,
        val beforeCallback: String?,
        val errorCallback: String?
    ) : WebsiteJsProxyEvent

    /**
     * Not serializable. Only the parser creates it, for unmatched names, and its toString returns
     * Unknown.
     */
    data object UnknownEvent : WebsiteJsProxyEvent {
        override fun toString(): String = "Unknown"
    }
}
