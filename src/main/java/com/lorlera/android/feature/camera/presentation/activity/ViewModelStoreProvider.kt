/*
 * Exposes the activity's ViewModelStore through a function type, read on each call so it reflects
 * the activity's current store.
 */
package com.lorlera.android.feature.camera.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ViewModelStoreProvider(
  private val activity: ComponentActivity,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = activity.viewModelStore
}
