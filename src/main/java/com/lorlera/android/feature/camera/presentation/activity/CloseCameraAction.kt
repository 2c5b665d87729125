/*
 * Callback that switches the camera activity to video mode when invoked.
 */
package com.lorlera.android.feature.camera.presentation.activity

import kotlin.jvm.functions.Function0

internal class CloseCameraAction(private val activity: CameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onSwitchToVideoMode()
    }
}
