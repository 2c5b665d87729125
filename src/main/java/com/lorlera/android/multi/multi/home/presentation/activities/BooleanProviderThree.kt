/*
 * On each call, looks up a Boolean in the component's Koin scope, with the stored qualifier
 * selecting among Boolean definitions; the value is returned as Any.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BooleanProviderThree(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(Boolean::class, qualifier, parameters)
}
