/*
 * Supplies CreationExtras on demand, preferring the caller's producer and otherwise using the
 * activity's default extras.
 */
package com.lorlera.android.feature.camera.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val activity: ComponentActivity,
) : () -> CreationExtras {
  /**
   * Both sides are read on each call, so a null producer always gets the activity's current
   * default extras.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
