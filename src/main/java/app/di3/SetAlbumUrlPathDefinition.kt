/*
 * Koin definition that constructs SetAlbumUrlPathUseCaseImpl around the AlbumDataSource resolved
 * from the scope. Each invocation builds a new use case, and the parameters are not used.
 */
package app.di3

import app.zalsato.SetAlbumUrlPathUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object SetAlbumUrlPathDefinition : Function2<Scope, ParametersHolder, SetAlbumUrlPathUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): SetAlbumUrlPathUseCaseImpl {
        return SetAlbumUrlPathUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
