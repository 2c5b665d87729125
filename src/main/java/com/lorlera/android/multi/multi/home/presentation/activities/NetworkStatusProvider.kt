/*
 * Resolves a NetworkStatusLiveData from the component's Koin scope whenever invoked, with the
 * optional qualifier and parameters; the value comes back as Any and must be cast before use.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.ComponentCallbacks
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NetworkStatusProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(NetworkStatusLiveData::class, qualifier, parameters)
}
