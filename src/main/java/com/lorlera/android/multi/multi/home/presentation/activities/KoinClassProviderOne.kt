/*
 * Resolves the definition keyed by Class from the component's Koin scope on each invocation, using
 * the stored qualifier and parameters; the result is returned as Any.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinClassProviderOne(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(Class::class, qualifier, parameters)
}
