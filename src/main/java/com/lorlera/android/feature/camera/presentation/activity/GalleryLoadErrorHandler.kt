/*
 * Error callback for gallery loading that hides the gallery thumbnail view, whatever the error
 * was.
 */
package com.lorlera.android.feature.camera.presentation.activity

import com.bravatec.android.lib.android.extensions.gone
import kotlin.jvm.functions.Function1

internal class GalleryLoadErrorHandler(private val activity: CameraActivity) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        activity.viewBinding.gallery.gone()
    }
}
