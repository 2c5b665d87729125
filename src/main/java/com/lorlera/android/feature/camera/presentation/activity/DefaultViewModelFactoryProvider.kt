/*
 * Hands out the activity's default ViewModelProvider.Factory when invoked, for code that takes a
 * factory producer rather than a factory.
 */
package com.lorlera.android.feature.camera.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class DefaultViewModelFactoryProvider(
  private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
