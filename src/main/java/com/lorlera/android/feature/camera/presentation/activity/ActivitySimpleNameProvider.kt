/*
 * Yields the simple class name of PhotoEditorActivity whenever invoked, for use as a tag or key.
 */
package com.lorlera.android.feature.camera.presentation.activity

internal val ActivitySimpleNameProvider: () -> String = {
  PhotoEditorActivity::class.java.simpleName
}
