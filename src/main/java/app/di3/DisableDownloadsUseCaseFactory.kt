/*
 * Koin-style definition producing DisableDownloadsUseCaseImpl; its one dependency is resolved from
 * the scope by type, and the parameters are ignored.
 */
package app.di3

import app.zalsato.DisableDownloadsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object DisableDownloadsUseCaseFactory : Function2<Scope, ParametersHolder, DisableDownloadsUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        DisableDownloadsUseCaseImpl(scope.get())
}
