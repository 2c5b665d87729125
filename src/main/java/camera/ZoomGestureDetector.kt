/*
 * Each scale event multiplies the live zoom ratio, so the zoom compounds over the course of one
 * pinch.
 */
package camera

import android.content.Context
import android.view.ScaleGestureDetector
import androidx.camera.core.Camera

/** Pinch zoom on the preview: the camera's zoom ratio follows the pinch, within what the camera allows. */
fun createZoomGestureDetector(context: Context, camera: Camera): ScaleGestureDetector =
    ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // With no zoom state yet, returning false lets the detector keep accumulating the
            // pinch.
            val zoom = camera.cameraInfo.zoomState.value ?: return false
            // At 2.0x, a factor of 1.5 requests 3.0x, clamped to the camera's minimum and maximum.
            val ratio = (zoom.zoomRatio * detector.scaleFactor).coerceIn(zoom.minZoomRatio, zoom.maxZoomRatio)
            camera.cameraControl.setZoomRatio(ratio)
            return true
        }
    })
