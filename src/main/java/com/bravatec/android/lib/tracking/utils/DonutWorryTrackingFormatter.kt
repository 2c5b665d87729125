/*
 * Builds one-line error descriptions for tracking, one for native failures and one for web view
 * failures, by putting the given values into fixed text; a null argument shows up as the text
 * null.
 */
package com.bravatec.android.lib.tracking.utils

/**
 * This class is used to format error messages for tracking.
 */
internal class DonutWorryTrackingFormatter {

    fun formatNativeErrorMessage(hasInternet: Boolean, className: String?, desc: String?) =
        "Class: $className, has internet: $hasInternet, desc: $desc"

    fun formatWebViewErrorMessage(
        hasInternet: Boolean,
        className: String?,
        url: String?,
        errorCode: Int = DEFAULT_ERROR_CODE,
        desc: String? = null
    ) = "Class: $className, has internet: $hasInternet, URL: $url, errorCode: $errorCode, desc: $desc"

    companion object {
        /**
         * Error code written into the web view message when the caller passes none.
         */
        const val DEFAULT_ERROR_CODE = -111
    }
}
