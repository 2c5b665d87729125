/*
 * Koin definition that wraps the scope's AlbumDataSource in a new EnableShareAlbumUseCaseImpl. The
 * repository is resolved at each invocation, not when this object is loaded.
 */
package app.di3

import app.zalsato.EnableShareAlbumUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object EnableShareAlbumDefinition : Function2<Scope, ParametersHolder, EnableShareAlbumUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): EnableShareAlbumUseCaseImpl {
        return EnableShareAlbumUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
