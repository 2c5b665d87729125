/*
 * Koin-style definition producing SendAlbumByEmailUseCaseImpl; its one constructor argument is
 * resolved from the scope by inferred type, and the parameters are unused.
 */
package app.di3

import app.album6.SendAlbumByEmailUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object SendAlbumByEmailUseCaseFactory : Function2<Scope, ParametersHolder, SendAlbumByEmailUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        SendAlbumByEmailUseCaseImpl(
            scope.get(),
        )
}
