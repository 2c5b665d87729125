/*
 * Koin-style definition for GetAlbumWebsiteFromSessionUseCaseImpl, imported under the alias
 * AlbumWebsiteUseCaseImpl; its one argument comes from the scope, and the parameters are ignored.
 */
package app.di3

import app.album3.GetAlbumWebsiteFromSessionUseCaseImpl as AlbumWebsiteUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object AlbumWebsiteUseCaseFactory : Function2<Scope, ParametersHolder, AlbumWebsiteUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AlbumWebsiteUseCaseImpl(
            scope.get(),
        )
}
