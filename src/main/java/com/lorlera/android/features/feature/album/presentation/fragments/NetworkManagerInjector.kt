/*
 * Supplies the NetworkManager as a no-argument function; each call resolves it again from the Koin
 * scope of the given component, passing the stored qualifier and parameters factory.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import com.bravatec.android.lib.android.network.NetworkManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class NetworkManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<NetworkManager> {
    override fun invoke(): NetworkManager = callbacks.getKoinScope().get(qualifier, parameters)
}
