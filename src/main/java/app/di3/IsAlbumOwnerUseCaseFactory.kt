/*
 * Koin-style definition producing IsAlbumOwnerUseCaseImpl; its sole dependency is resolved from
 * the scope by type, and the parameters are unused.
 */
package app.di3

import album.guest.IsAlbumOwnerUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object IsAlbumOwnerUseCaseFactory : Function2<Scope, ParametersHolder, IsAlbumOwnerUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        IsAlbumOwnerUseCaseImpl(
            scope.get()
        )
}
