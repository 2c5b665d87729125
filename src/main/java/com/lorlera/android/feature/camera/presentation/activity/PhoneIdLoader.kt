/*
 * Suspends until the presenter's phoneIdFlow yields its value, then returns that string.
 */
package com.lorlera.android.feature.camera.presentation.activity

internal class PhoneIdLoader(
  private val activity: PhotoEditorActivity,
) {
  suspend fun load(): String = activity.presenter.phoneIdFlow.await()
}
