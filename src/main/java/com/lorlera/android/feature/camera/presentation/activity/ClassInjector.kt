/*
 * Looks up a Class instance in the Koin scope of the given component on every invocation. The
 * optional qualifier and parameters are passed through, and the result is typed as Class<out Any>.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.content.ComponentCallbacks
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ClassInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<Class<out Any>> {
    override fun invoke(): Class<out Any> =
        callbacks.getKoinScope()
            .get(
                Class::class,
                qualifier = qualifier,
                parameters = parameters
            )
}
