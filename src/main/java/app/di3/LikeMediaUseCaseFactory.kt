/*
 * Koin-style definition producing LikeMediaUseCaseImpl; its single argument is resolved from the
 * scope by type, and the parameters are ignored.
 */
package app.di3

import app.album.photos.LikeMediaUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object LikeMediaUseCaseFactory : Function2<Scope, ParametersHolder, LikeMediaUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        LikeMediaUseCaseImpl(
            scope.get()
        )
}
