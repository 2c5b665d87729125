/*
 * Koin-style definition producing GetAlbumItemsUseCaseImpl; its single constructor argument is
 * resolved from the scope by type, and the parameters go unused.
 */
package app.di3

import app.album.photos.GetAlbumItemsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetAlbumItemsUseCaseFactory : Function2<Scope, ParametersHolder, GetAlbumItemsUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetAlbumItemsUseCaseImpl(
            scope.get()
        )
}
