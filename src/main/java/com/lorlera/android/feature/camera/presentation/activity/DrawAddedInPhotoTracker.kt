/*
 * A function object that, when invoked, records the drawAddedInPhoto event through the activity's
 * analytics.
 */
package com.lorlera.android.feature.camera.presentation.activity

internal class DrawAddedInPhotoTracker(
    private val activity: PhotoEditorActivity
) : () -> Unit {

    override fun invoke() {
        activity.getAnalyticsOf().track("drawAddedInPhoto")
    }
}
