/*
 * Supplies the ExternalMediaManager as a no-argument function; each call resolves it from the Koin
 * scope of the given component using the stored qualifier and parameters factory.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import album.media.ExternalMediaManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AlbumServiceInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ExternalMediaManager> {
    override fun invoke(): ExternalMediaManager = callbacks.getKoinScope().get(qualifier, parameters)
}
