/*
 * Supplies AnalyticsUtils as a no-argument function; each call looks it up in the Koin scope of
 * the given component, using the optional qualifier and parameters factory.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AnalyticsUtilsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AnalyticsUtils> {
    override fun invoke(): AnalyticsUtils = callbacks.getKoinScope().get(qualifier, parameters)
}
