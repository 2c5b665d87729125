/*
 * Resolves a PhotoUploadCoordinator from the Koin scope of the given component each time it is
 * invoked, passing the optional qualifier and parameters through. Nothing is cached, so every call
 * repeats the lookup.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.content.ComponentCallbacks
import app.camera.PhotoUploadCoordinator
import kotlin.jvm.functions.Function0
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ConfigInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<PhotoUploadCoordinator> {
    override fun invoke(): PhotoUploadCoordinator =
        callbacks.getKoinScope()
            .get(
                PhotoUploadCoordinator::class,
                qualifier = qualifier,
                parameters = parameters
            )
}
