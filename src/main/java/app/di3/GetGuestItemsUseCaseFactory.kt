/*
 * Koin-style definition producing GetGuestItemsUseCaseImpl with one dependency resolved from the
 * scope by inferred type; the parameters are ignored.
 */
package app.di3

import app.album.photos.GetGuestItemsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetGuestItemsUseCaseFactory : Function2<Scope, ParametersHolder, GetGuestItemsUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetGuestItemsUseCaseImpl(
            scope.get()
        )
}
