/*
 * Passes every emitted string to the activity's onEmojiSelected, one value at a time in emission
 * order.
 */
package com.lorlera.android.feature.camera.presentation.activity

import kotlinx.coroutines.flow.FlowCollector

internal class OnClickItemCollector(
  private val activity: PhotoEditorActivity,
) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    activity.onEmojiSelected(emoji = value)
  }
}
