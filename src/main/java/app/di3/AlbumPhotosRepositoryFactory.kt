/*
 * Koin-style definition creating AlbumPhotosRepositoryImpl with one dependency resolved from the
 * scope by type inference; passed parameters are ignored.
 */
package app.di3

import app.album.photos.AlbumPhotosRepositoryImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object AlbumPhotosRepositoryFactory : Function2<Scope, ParametersHolder, AlbumPhotosRepositoryImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AlbumPhotosRepositoryImpl(
            scope.get()
        )
}
