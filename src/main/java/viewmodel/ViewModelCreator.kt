/*
 * Obtains a view model of the given class from a ViewModelStore, with a Koin factory building new
 * instances in the given scope with optional parameters.
 */
@file:JvmName("ViewModelCreator")

package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

fun <T : ViewModel> createViewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: androidx.lifecycle.viewmodel.CreationExtras,
    qualifier: org.koin.core.qualifier.Qualifier? = null,
    scope: org.koin.core.scope.Scope,
    parameters: (() -> org.koin.core.parameter.ParametersHolder)? = null
): T {
    val modelClass = vmClass.java
    val factory = org.koin.androidx.viewmodel.factory.KoinViewModelFactory(vmClass, scope, qualifier, parameters)
    // The provider returns the instance already held in the store under the lookup key. It calls
    // the Koin factory only when none exists, so repeated calls with the same key share one view
    // model.
    val provider = ViewModelProvider(viewModelStore, factory, extras)
    // The qualifier's value takes precedence over the key when looking up the view model
    return when {
        qualifier != null -> provider.get(qualifier.value, modelClass)
        key != null -> provider.get(key, modelClass)
        else -> provider.get(modelClass)
    }
}
