/*
 * Resolves an AnalyticsUtils instance from the Koin scope of the given component each time it is
 * invoked, passing the optional qualifier and parameters through unchanged.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.content.ComponentCallbacks
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AnalyticsUtilsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<AnalyticsUtils> {
    /**
     * Each call repeats the scope lookup, because nothing is cached in this class.
     */
    override fun invoke(): AnalyticsUtils =
        callbacks.getKoinScope()
            .get(
                AnalyticsUtils::class,
                qualifier = qualifier,
                parameters = parameters
            )
}
