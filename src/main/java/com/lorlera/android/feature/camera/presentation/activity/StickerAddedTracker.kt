/*
 * Records a sticker-added analytics event through the activity's analytics each time it is
 * invoked.
 */
package com.lorlera.android.feature.camera.presentation.activity

internal class StickerAddedTracker(
  private val activity: PhotoEditorActivity,
) : () -> Unit {
  override fun invoke() {
    activity.analytics.track("stickerAddedInPhoto")
  }
}
