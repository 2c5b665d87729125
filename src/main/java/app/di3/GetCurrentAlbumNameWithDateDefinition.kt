/*
 * Koin definition that builds GetCurrentAlbumNameWithDateFromSessionUseCaseImpl, passing the
 * AlbumDataSource resolved from scope p1 as its repository. The p2 parameters are ignored, and a
 * new use case is constructed each time this is invoked.
 */
package app.di3

import app.zalsato.GetCurrentAlbumNameWithDateFromSessionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object GetCurrentAlbumNameWithDateDefinition : Function2<Scope, ParametersHolder, GetCurrentAlbumNameWithDateFromSessionUseCaseImpl> {

    override fun invoke(p1: Scope, p2: ParametersHolder): GetCurrentAlbumNameWithDateFromSessionUseCaseImpl {
        return GetCurrentAlbumNameWithDateFromSessionUseCaseImpl(
            repository = p1.get(AlbumDataSource::class)
        )
    }
}
