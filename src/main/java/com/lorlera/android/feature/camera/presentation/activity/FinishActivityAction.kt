/*
 * Callback that finishes the given camera activity when invoked.
 */
package com.lorlera.android.feature.camera.presentation.activity

import kotlin.jvm.functions.Function0

internal class FinishActivityAction(private val activity: CameraActivity) : Function0<Unit> {
    override fun invoke() {
        activity.finish()
    }
}
