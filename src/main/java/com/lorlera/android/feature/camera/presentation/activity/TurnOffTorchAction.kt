/*
 * Turns the torch off when a camera provider is available, then shows the photo controls in either
 * case.
 */
package com.lorlera.android.feature.camera.presentation.activity

import flash.FlashMode
import kotlin.jvm.functions.Function0

internal class TurnOffTorchAction(private val activity: CameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.cameraProvider.value?.let { cameraProvider ->
            activity.applyTorchStateFor(cameraProvider, FlashMode.TORCH_OFF)
        }
        activity.onPhotoControlsShown()
    }
}
