/*
 * Counts down a 30-second recording limit in 1-second ticks. Each tick shows the remaining seconds
 * in the hint text, and at zero it ends any capture still running.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.annotation.SuppressLint
import android.os.CountDownTimer
import app.resources.secondary.TextResIds

internal class RecordingCountDownTimer(private val activity: CameraActivity) :
    CountDownTimer(30_000, 1_000) {
    @SuppressLint("RestrictedApi")
    override fun onFinish() {
        if (activity.isVideoRecording) {
            activity.onCaptureReset(stoppedSuccessfully = true)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Integer division truncates, so 29,400 ms left is shown as 29.
        activity.binding.hintText.text =
            activity.getString(TextResIds.recordingSecondsLeft, millisUntilFinished / 1_000)
    }
}
