/*
 * Koin-style definition producing GetGuestUseCaseImpl; its sole argument is looked up in the scope
 * by type, and the parameters are unused.
 */
package app.di3

import album.guest.GetGuestUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetGuestUseCaseFactory : Function2<Scope, ParametersHolder, GetGuestUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetGuestUseCaseImpl(
            scope.get()
        )
}
