/*
 * Supplies PlaybackFlags as a no-argument function; every call resolves it from the Koin scope of
 * the given component with the optional qualifier and parameters factory.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import app.config.PlaybackFlags
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class MediaRepositoryInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PlaybackFlags> {
    override fun invoke(): PlaybackFlags = callbacks.getKoinScope().get(qualifier, parameters)
}
