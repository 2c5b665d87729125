/*
 * Koin-style definition building AlbumGuestInteractionsUseCaseImpl; its single constructor
 * argument is resolved from the scope by its inferred type, and the parameters holder goes unused.
 */
package app.di3

import app.album.interactions.AlbumGuestInteractionsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object AlbumGuestInteractionsUseCaseFactory : Function2<Scope, ParametersHolder, AlbumGuestInteractionsUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AlbumGuestInteractionsUseCaseImpl(
            scope.get()
        )
}
