/*
 * Resolves AnalyticsUtils from the Koin scope of the given component callbacks. It can serve as a
 * no-argument supplier such as a lazy initializer.
 */
package com.lorlera.android.features.feature.album.presentation.activities

import android.content.ComponentCallbacks
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AnalyticsUtils> {
    /**
     * Each call does a fresh scope lookup with the stored qualifier and parameters.
     */
    override fun invoke(): AnalyticsUtils =
        callbacks.getKoinScope().get(AnalyticsUtils::class, qualifier, parameters)
}
