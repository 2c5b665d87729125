/*
 * Looks up a Class::class binding in the Koin scope of the given ComponentCallbacks on every
 * invoke, using the optional qualifier and parameters, and returns it untyped as Any.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ClassLazyPrimary(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(Class::class, qualifier, parameters)
}
