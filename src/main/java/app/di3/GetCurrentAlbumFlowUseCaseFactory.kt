/*
 * Koin-style definition producing GetCurrentAlbumFlowUseCaseImpl; its one dependency is fetched
 * from the scope by inferred type, and the parameters holder is ignored.
 */
package app.di3

import app.zalsato.GetCurrentAlbumFlowUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

private object GetCurrentAlbumFlowUseCaseFactory : Function2<Scope, ParametersHolder, GetCurrentAlbumFlowUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        GetCurrentAlbumFlowUseCaseImpl(
            scope.get()
        )
}
