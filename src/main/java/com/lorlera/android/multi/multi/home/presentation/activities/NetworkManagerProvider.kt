/*
 * Resolves the NetworkManager from the given component's Koin scope whenever invoked, passing the
 * optional qualifier and parameters; the result is typed as Any, so callers must cast it.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.ComponentCallbacks
import com.bravatec.android.lib.android.network.NetworkManager
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class NetworkManagerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(NetworkManager::class, qualifier, parameters)
}
