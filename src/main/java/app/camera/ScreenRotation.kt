/*
 * Tracks device tilt from the accelerometer to turn the camera controls and set the rotation the
 * camera's use cases take. resetOrientation records whether the device's natural orientation is
 * portrait or landscape. startSensorListening registers sensorListener, whose callback runs
 * updateRotation on each accelerometer event; updateRotation passes an angle to
 * setScreenOrientation and a Surface.ROTATION_* from sensorRotation to setSurfaceRotation. When
 * sensorRotation differs from lastRotation, the views in the binding animate to the new angle.
 * With no sensorManager, starting and stopping do nothing, and stopSensorListening removes the
 * same listener.
 */
package app.camera

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.Surface
import android.view.WindowManager
import app.camera.binding.CameraBinding

interface ScreenRotation {

    enum class Orientation {
        PORTRAIT,
        LANDSCAPE
    }

    /**
     * Natural orientation of the device, set by resetOrientation; updateRotation uses it to offset
     * each reported angle by 90 degrees.
     */
    var orientation: Orientation
    /** The Surface.ROTATION_* the camera's use cases take. */
    var rotation: Int
    val sensorRotation: Int
    /**
     * Last angle the views were animated to; the listener compares sensorRotation with it to skip
     * repeats.
     */
    var lastRotation: Int
    val rotatedViews: CameraBinding
    val sensorListener: SensorEventListener
    val sensorManager: SensorManager?

    fun setScreenOrientation(screenOrientation: Int)

    fun setSurfaceRotation(surfaceRotation: Int)


}


fun ScreenRotation.rotateViews(binding: CameraBinding, angle: Float) =
    binding.animateRotation(angle)

fun CameraBinding.animateRotation(angle: Float) {
    thumbnailView.animate().rotation(angle)
    retakeButton.animate().rotation(angle)
    recordButton.animate().rotation(angle)
    flashButton.animate().rotation(angle)
}

/**
 * values[0] and values[1] are the x and y acceleration. If x is within 1.5 of zero the device is
 * upright, giving 0 on a portrait-natural device or 90 on a landscape-natural one. Otherwise, if y
 * is within 4 of zero, the sign of x picks the side: x=9, y=0 on a portrait device gives 90, and
 * x=-9 gives 270. If neither test holds, setScreenOrientation is not called.
 */
fun ScreenRotation.updateRotation(event: SensorEvent) {
    val xSensor = event.values[0]
    val ySensor = event.values[1]

    when {
        xSensor < 1.5f && xSensor > -1.5f -> {
            setScreenOrientation(if (orientation == ScreenRotation.Orientation.PORTRAIT) 0 else 90)
        }
        ySensor < 4.0f && ySensor > -4.0f -> {
            when {
                xSensor > 0.0f -> {
                    setScreenOrientation(if (orientation == ScreenRotation.Orientation.PORTRAIT) 90 else 180)
                }
                xSensor < 0.0f -> {
                    setScreenOrientation(if (orientation == ScreenRotation.Orientation.PORTRAIT) 270 else 0)
                }
            }
        }
    }

    // Buckets the angle into quarters centred on 0, 90, 180 and 270: 100 gives ROTATION_90, 200
    // gives ROTATION_180, and 30, 320 or any negative value give ROTATION_0.
    sensorRotation.let {
        setSurfaceRotation(
            when (it) {
                in 45..134 -> Surface.ROTATION_90
                in 135..224 -> Surface.ROTATION_180
                in 225..314 -> Surface.ROTATION_270
                else -> Surface.ROTATION_0
            }
        )
    }
}

/**
 * Returns LANDSCAPE when rotation and configuration disagree, as on a device whose natural
 * orientation is landscape (ROTATION_0 while landscape, or ROTATION_90 while portrait). Otherwise
 * it returns PORTRAIT, or null when no WindowManager is available.
 */
fun ScreenRotation.getNaturalOrientation(activity: Activity): Int? {
    val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    return windowManager?.let { windowMngr ->
        val config = activity.resources.configuration
        val rotation = windowMngr.defaultDisplay.rotation
        if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
            config.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
            config.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            Configuration.ORIENTATION_LANDSCAPE
        } else {
            Configuration.ORIENTATION_PORTRAIT
        }
    }
}

fun ScreenRotation.createSensorListener(): SensorEventListener =
    object : SensorEventListener {
        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

        override fun onSensorChanged(sensorEvent: SensorEvent) {
            // Locks on the listener object, so events reaching it are handled one at a time.
            synchronized(this) {
                when (sensorEvent.sensor.type) {
                    Sensor.TYPE_ACCELEROMETER -> {
                        updateRotation(sensorEvent)

                        // Animates only on a change of angle, so repeated events at the same angle
                        // don't restart the animation.
                        if (lastRotation != sensorRotation) {
                            lastRotation = sensorRotation
                            // 270 becomes -90, so the views turn a quarter turn the other way
                            // instead of three quarters; other angles pass unchanged.
                            val rotateNum = (if (sensorRotation == 270) null else sensorRotation) ?: -90
                            rotatedViews.animateRotation(rotateNum.toFloat())
                        }
                    }
                }
            }
        }
    }

fun ScreenRotation.resetOrientation(activity: Activity) {
    // Falls back to PORTRAIT when the natural orientation can't be read.
    orientation = getNaturalOrientation(activity)?.let { naturalOrientation ->
        if (naturalOrientation == Configuration.ORIENTATION_LANDSCAPE) ScreenRotation.Orientation.LANDSCAPE
        else ScreenRotation.Orientation.PORTRAIT
    } ?: ScreenRotation.Orientation.PORTRAIT
}

fun ScreenRotation.startSensorListening() {
    sensorManager?.apply {
        // Events arrive at SENSOR_DELAY_NORMAL pacing and go to sensorListener's onSensorChanged.
        registerListener(
            sensorListener,
            getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }
}

fun ScreenRotation.stopSensorListening() {
    sensorManager?.apply {
        // Unregisters by instance, so it only stops events if sensorListener returns the same
        // object startSensorListening registered.
        unregisterListener(sensorListener)
    }
}
