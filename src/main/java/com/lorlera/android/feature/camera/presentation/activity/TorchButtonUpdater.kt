/*
 * Reads the activity's current lens facing on each call and updates the torch button's visibility
 * to match. The button is made invisible rather than gone, so it keeps its layout space.
 */
package com.lorlera.android.feature.camera.presentation.activity

import androidx.camera.core.CameraSelector
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import app.camera.binding.CameraBinding
import kotlin.jvm.functions.Function0

internal class TorchButtonUpdater(
    private val binding: CameraBinding,
    private val activity: CameraActivity,
) : Function0<Unit> {
    override fun invoke() {
        // The torch is only offered for the back camera
        binding.torch.visibleOrInvisible(activity.lensFacing == CameraSelector.LENS_FACING_BACK)
    }
}
