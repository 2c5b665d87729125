/*
 * Koin-style definition producing CanShareMediaUseCaseImpl with a single scope-resolved
 * dependency; the parameters holder is ignored.
 */
package app.di3

import app.zalsato.CanShareMediaUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object CanShareMediaUseCaseFactory : Function2<Scope, ParametersHolder, CanShareMediaUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CanShareMediaUseCaseImpl(scope.get())
}
