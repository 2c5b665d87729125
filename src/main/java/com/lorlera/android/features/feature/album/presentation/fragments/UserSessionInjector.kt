/*
 * Supplies a MutableFlowCollector<*> as a no-argument function; each call resolves it from the
 * Koin scope of the given component using the optional qualifier and parameters factory.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import app.flow.MutableFlowCollector
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UserSessionInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<MutableFlowCollector<*>> {
    override fun invoke(): MutableFlowCollector<*> = callbacks.getKoinScope().get(qualifier, parameters)
}
