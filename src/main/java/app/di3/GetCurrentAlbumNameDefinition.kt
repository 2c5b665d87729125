/*
 * Koin definition that produces GetCurrentAlbumNameFromSessionUseCaseImpl from the scope's
 * AlbumDataSource. The object holds no state, so two invocations yield two separate use cases,
 * each built with whatever repository the scope returns.
 */
package app.di3

import app.zalsato.GetCurrentAlbumNameFromSessionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object GetCurrentAlbumNameDefinition : Function2<Scope, ParametersHolder, GetCurrentAlbumNameFromSessionUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): GetCurrentAlbumNameFromSessionUseCaseImpl {
        return GetCurrentAlbumNameFromSessionUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
