/*
 * Opens the emoji picker as a dialog fragment over the photo editor, passing emoji file names, a
 * source tag and the safe insets.
 */
package com.lorlera.android.feature.camera.presentation.activity

import emojipicker.EmojiPickerFragment

internal class EmojiDialogShower(
  private val activity: PhotoEditorActivity,
) {
  fun show() {
    // A null file name list becomes an empty list, so the picker still opens.
    val fragment = EmojiPickerFragment.newInstance(
      activity.getEmojiFileNames(activity) ?: emptyList(),
      PhotoEditorActivity::class.java.simpleName,
      activity.safeInsetLeft,
      activity.safeInsetTop,
    )
    fragment.show(activity.supportFragmentManager, "emoji_fragment_dialog")
  }
}
