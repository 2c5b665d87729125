/*
 * Suspends until the presenter's albumCodeFlow yields its value, then returns that string.
 */
package com.lorlera.android.feature.camera.presentation.activity

internal class AlbumCodeLoader(
  private val activity: PhotoEditorActivity,
) {
  suspend fun load(): String = activity.presenter.albumCodeFlow.await()
}
