/*
 * Koin-style definition producing CanDownloadMediaUseCaseImpl; its one constructor argument is
 * filled from the scope by type, and the parameters are not read.
 */
package app.di3

import app.zalsato.CanDownloadMediaUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object CanDownloadMediaUseCaseFactory : Function2<Scope, ParametersHolder, CanDownloadMediaUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        CanDownloadMediaUseCaseImpl(
            scope.get()
        )
}
