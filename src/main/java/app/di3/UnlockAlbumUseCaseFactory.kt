/*
 * Koin-style definition producing UnlockAlbumUseCaseImpl; its single dependency is resolved from
 * the scope by type, and the parameters are ignored.
 */
package app.di3

import app.zalsato.UnlockAlbumUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object UnlockAlbumUseCaseFactory : Function2<Scope, ParametersHolder, UnlockAlbumUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        UnlockAlbumUseCaseImpl(
            scope.get()
        )
}
