/*
 * Handles a finished video recording by scanning the media and then taking one of three paths:
 * report the capture, delete a recording below the minimum length, or report an empty result when
 * the URI gives no path.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.net.Uri
import animation.scanMedia
import com.bravatec.android.lib.android.extensions.deleteFileOrDirectory
import com.bravatec.android.lib.android.extensions.getPath
import java.io.File
import java.util.concurrent.TimeUnit

internal fun CameraActivity.handleCapturedVideo(uri: Uri?) {
    scanMedia(uri)
    val path: String? = uri?.getPath(this)
    if (path != null) {
        // 1000 ms converts to a minimum of 1 second.
        val minDurationSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(1000L)
        if (storageHelper.getDurationSeconds(path) >= minDurationSeconds) {
            // A pending stop request withholds the URI.
            val captureUri: Uri? = if (stopRequested) null else uri
            showCaptureResult(captureUri = captureUri)
        } else {
            // Recordings shorter than the minimum duration are discarded
            File(path).deleteFileOrDirectory()
            showCaptureResult(tooShortMinSeconds = minDurationSeconds)
        }
    } else {
        showCaptureResult()
    }
}
