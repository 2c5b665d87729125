/*
 * Koin-style definition producing GetCurrentAlbumUseCaseImpl; each of its two arguments is
 * resolved separately from the scope, with the type taken from its constructor position.
 */
package app.di3

import app.zalsato.GetCurrentAlbumUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetCurrentAlbumUseCaseFactory : Function2<Scope, ParametersHolder, GetCurrentAlbumUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetCurrentAlbumUseCaseImpl(
            scope.get(),
            scope.get(),
        )
}
