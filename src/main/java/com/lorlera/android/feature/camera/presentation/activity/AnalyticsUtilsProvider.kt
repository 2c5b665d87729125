/*
 * Looks up AnalyticsUtils in the Koin scope of the given component each time it is invoked,
 * forwarding the optional qualifier and parameters. The result is typed as Any, so callers must
 * cast it.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.content.ComponentCallbacks
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class AnalyticsUtilsProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  override fun invoke(): Any =
    callbacks.getKoinScope().get(AnalyticsUtils::class, qualifier, parameters)
}
