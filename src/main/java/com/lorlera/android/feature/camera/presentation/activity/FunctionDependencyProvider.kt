/*
 * Fetches a Function0 dependency from the component's Koin scope on each call; the qualifier picks
 * which zero-argument function definition is meant, and parameters are forwarded as given.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class FunctionDependencyProvider(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> Any {
  override fun invoke(): Any =
    callbacks.getKoinScope().get(Function0::class, qualifier, parameters)
}
