/*
 * Wraps a Koin lookup in a no-argument function, so resolution is put off until invoke is called.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DependencyLookup(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<Any> {
    override fun invoke(): Any {
        // Resolves again on every invoke from the scope tied to callbacks, passing qualifier and
        // parameters through unchanged.
        return callbacks.getKoinScope().get(Class::class, qualifier, parameters)
    }
}
