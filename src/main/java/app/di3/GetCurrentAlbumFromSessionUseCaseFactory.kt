/*
 * Koin-style definition producing GetCurrentAlbumFromSessionUseCaseImpl from a single
 * scope-resolved dependency; the passed parameters are not consulted.
 */
package app.di3

import app.zalsato.GetCurrentAlbumFromSessionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetCurrentAlbumFromSessionUseCaseFactory : Function2<Scope, ParametersHolder, GetCurrentAlbumFromSessionUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetCurrentAlbumFromSessionUseCaseImpl(scope.get())
}
