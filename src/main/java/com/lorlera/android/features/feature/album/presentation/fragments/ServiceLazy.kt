/*
 * Resolves PlaybackFlags from the Koin scope tied to the given ComponentCallbacks, passing along
 * the optional qualifier and parameters. Each invoke does a fresh lookup and returns the instance
 * as Any.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import app.config.PlaybackFlags
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ServiceLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(PlaybackFlags::class, qualifier, parameters)
}
