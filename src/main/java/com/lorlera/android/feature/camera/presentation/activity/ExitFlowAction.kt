/*
 * Callback that resets the camera activity's controls when invoked.
 */
package com.lorlera.android.feature.camera.presentation.activity

import kotlin.jvm.functions.Function0

internal class ExitFlowAction(private val activity: CameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.onControlsReset()
    }
}
