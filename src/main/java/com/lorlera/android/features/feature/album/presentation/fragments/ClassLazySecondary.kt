/*
 * Each invoke asks the Koin scope of the given ComponentCallbacks for Class::class with the stored
 * qualifier and parameters, and returns the result as Any for the caller to cast.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ClassLazySecondary(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(Class::class, qualifier, parameters)
}
