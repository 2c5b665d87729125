/*
 * Collects the item model's click stream and forwards each clicked string to the activity as an
 * emoji selection.
 */
package com.lorlera.android.feature.camera.presentation.activity

import com.bravatec.android.lib.android.classes.OnClickItemViewModel

internal class OnClickItemBindingSetup(
  private val model: OnClickItemViewModel<String>,
  private val activity: PhotoEditorActivity,
) {
  /**
   * Suspends until onClickData completes or the calling coroutine is cancelled.
   */
  suspend fun run() {
    model.onClickData.collect(
      OnClickItemCollector(activity)
    )
  }
}
