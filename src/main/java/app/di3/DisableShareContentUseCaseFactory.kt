/*
 * Koin-style definition producing DisableShareContentUseCaseImpl; the sole constructor argument is
 * looked up in the scope by its inferred type, and the parameters are unused.
 */
package app.di3

import app.zalsato.DisableShareContentUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object DisableShareContentUseCaseFactory : Function2<Scope, ParametersHolder, DisableShareContentUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DisableShareContentUseCaseImpl(
            scope.get()
        )
}
