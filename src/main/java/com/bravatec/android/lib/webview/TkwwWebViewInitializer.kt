/*
 * A startup initializer with no dependencies: it calls fixWebViewDataDirLock first, then sets
 * WebView contents debugging.
 */
package com.bravatec.android.lib.webview

import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.WebView

import androidx.startup.Initializer

import com.bravatec.android.lib.webview.extensions.fixWebViewDataDirLock

class TkwwWebViewInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        context.fixWebViewDataDirLock()
        // Debugging is on only when the FLAG_DEBUGGABLE bit is set, which makes the masked flags
        // nonzero.
        WebView.setWebContentsDebuggingEnabled(context.applicationInfo.flags.and(ApplicationInfo.FLAG_DEBUGGABLE) != 0)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
