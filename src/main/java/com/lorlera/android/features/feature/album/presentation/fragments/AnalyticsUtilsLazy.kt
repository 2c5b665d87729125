/*
 * Resolves AnalyticsUtils from the Koin scope of the given ComponentCallbacks each time invoke
 * runs, passing along the optional qualifier and parameters. The result is typed Any, so callers
 * must cast it.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AnalyticsUtilsLazy(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : () -> Any {
    override fun invoke(): Any = callbacks.getKoinScope().get(AnalyticsUtils::class, qualifier, parameters)
}
