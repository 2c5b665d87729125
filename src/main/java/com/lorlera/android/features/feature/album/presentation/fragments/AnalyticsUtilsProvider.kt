/*
 * Resolves an AnalyticsUtils instance from the Koin container reachable through the given
 * component, passing the optional qualifier and parameters through, and returns it untyped as Any.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.content.ComponentCallbacks
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal fun AnalyticsUtilsProvider(
    lifecycleOwner: ComponentCallbacks,
    qualifier: Qualifier?,
    extras: ParametersDefinition?
): Any = lifecycleOwner.getKoin().get(AnalyticsUtils::class, qualifier, extras)
