/*
 * Hands all paths to MediaScannerConnection in one call and makes no call for an empty list; no
 * completion callback is registered.
 */
package com.bravatec.android.lib.android.managers

import android.content.Context
import android.media.MediaScannerConnection

class MediaScannerManagerImpl(private val context: Context) : MediaScannerManager {
    override fun scanFiles(paths: List<String>) {
        if (paths.isEmpty()) return
        MediaScannerConnection.scanFile(context, paths.toTypedArray(), null, null)
    }
}
