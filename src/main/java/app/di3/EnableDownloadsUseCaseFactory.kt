/*
 * Koin-style definition producing EnableDownloadsUseCaseImpl with one dependency resolved from the
 * scope by type; the parameters are ignored.
 */
package app.di3

import app.zalsato.EnableDownloadsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object EnableDownloadsUseCaseFactory : Function2<Scope, ParametersHolder, EnableDownloadsUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        EnableDownloadsUseCaseImpl(scope.get())
}
