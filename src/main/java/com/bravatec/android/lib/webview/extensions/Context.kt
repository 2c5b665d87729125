/*
 * Context helpers for WebView setup: find the hosting activity, keep WebView data of secondary
 * processes apart from the main one, and check whether a WebView can be created at all.
 */
package com.bravatec.android.lib.webview.extensions

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

/** The activity this context is or wraps, or null. */
fun Context.getActivity(): Activity? {
    var context: Context? = this
    // Walks the wrapper chain. A base that is not a ContextWrapper, such as the one under an
    // Application, ends the walk with null.
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * From Android 9 a WebView data directory can only be used by one process: a process other than
 * the main one gets its own directory suffix, so it does not crash on the lock.
 */
fun Context.fixWebViewDataDirLock() {
    // Application.getProcessName and setDataDirectorySuffix exist only from API 28.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return
    val processName = Application.getProcessName()
    if (processName != packageName) {
        // setDataDirectorySuffix throws if a WebView was already set up in this process;
        // runCatching drops that, leaving the default directory.
        runCatching { WebView.setDataDirectorySuffix(processName) }
    }
}

/** False when the device has no WebView (feature missing, or the provider is being updated). */
fun Context.isWebViewAvailable(): Boolean =
    packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW) &&
        runCatching { android.webkit.CookieManager.getInstance() }.isSuccess
