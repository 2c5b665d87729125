/*
 * Supplies a DeepLinkHandler as a no-argument function; each invocation resolves it from the Koin
 * scope of the given component with the optional qualifier and parameters.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ui.DeepLinkHandler

internal class EventsServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<DeepLinkHandler> {
    override fun invoke(): DeepLinkHandler = callbacks.getKoinScope().get(qualifier, parameters)
}
