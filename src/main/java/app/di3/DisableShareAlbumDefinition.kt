/*
 * Koin definition that builds DisableShareAlbumUseCaseImpl around the scope's AlbumDataSource.
 * Like most sibling definitions in this package, it depends only on that repository and ignores
 * the parameters.
 */
package app.di3

import app.zalsato.DisableShareAlbumUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object DisableShareAlbumDefinition : Function2<Scope, ParametersHolder, DisableShareAlbumUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): DisableShareAlbumUseCaseImpl {
        return DisableShareAlbumUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
