/*
 * Supplies a Class<Nothing> as a no-argument function, resolving it on each call from the
 * component's Koin scope with the stored qualifier and parameters factory.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SecondaryClassInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<Class<Nothing>> {
    override fun invoke(): Class<Nothing> = callbacks.getKoinScope().get(qualifier, parameters)
}
