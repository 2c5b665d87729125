/*
 * Resolves the photo editor view model through Koin, tying it to the activity's ViewModelStore and
 * Koin scope. Extras come from the optional producer or else the activity defaults, while the
 * qualifier and parameters pass through unchanged. Because the store keeps the created instance,
 * repeated invocations with the same qualifier on the same activity get back the same view model
 * while that store lives.
 */
package com.lorlera.android.feature.camera.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import camera.PhotoEditorViewModelImpl as PhotoEditorViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ActivityViewModelLazy(
  private val activity: ComponentActivity,
  private val qualifier: Qualifier?,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> PhotoEditorViewModel {
  /**
   * resolveViewModel is marked as Koin internal API, so this opt-in is required to call it.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): PhotoEditorViewModel {
    return resolveViewModel(
      vmClass = PhotoEditorViewModel::class,
      viewModelStore = activity.viewModelStore,
      extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
      qualifier = qualifier,
      scope = activity.getKoinScope(),
      parameters = parameters,
    )
  }
}
