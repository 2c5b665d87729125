/*
 * Resolves the activity's ProfileViewModelImpl through Koin on each call, using the activity's
 * ViewModelStore, creation extras and Koin scope.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.profile.viewmodel.ProfileViewModelImpl

class ProfileViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        val viewModelStore = activity.viewModelStore
        // Caller-supplied extras take priority; if there is no producer or it returns null, the
        // activity's default extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = activity.getKoinScope()
        val instance = ProfileViewModelImpl::class
        // Because the store keeps the view models it creates, later calls for the same key return
        // the existing instance.
        return resolveViewModel(
            instance,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = scope,
            parameters = parameters
        )
    }
}
