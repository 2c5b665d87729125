/*
 * Callback that shows the photo controls on the camera activity when invoked.
 */
package com.lorlera.android.feature.camera.presentation.activity

import kotlin.jvm.functions.Function0

internal class ResetCaptureAction(private val activity: CameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onPhotoControlsShown()
    }
}
