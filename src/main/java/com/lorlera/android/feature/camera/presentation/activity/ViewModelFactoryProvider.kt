/*
 * Creates or retrieves the camera view model through Koin. It is kept in the activity's
 * ViewModelStore, so the same instance survives configuration changes.
 */
package com.lorlera.android.feature.camera.presentation.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import camera.CameraViewModelImpl as CameraViewModel
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ViewModelFactoryProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProvider: Function0<CreationExtras>?,
    private val parameters: ParametersDefinition?,
) : Function0<ViewModel> {
    override fun invoke(): ViewModel =
        resolveViewModel(
            vmClass = CameraViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = extrasProvider?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = activity.getKoinScope(),
            parameters = parameters
        )
}
