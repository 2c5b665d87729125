/*
 * Supplies a java.lang.Boolean from the Koin scope of the given component; each invoke repeats the
 * lookup with the stored qualifier and parameters factory.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BooleanInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<java.lang.Boolean> {
    override fun invoke(): java.lang.Boolean = callbacks.getKoinScope().get(qualifier, parameters)
}
