/*
 * Koin definition that builds GetCurrentAlbumCodeFromSessionUseCaseImpl around the AlbumDataSource
 * resolved from scope p1. A missing AlbumDataSource binding makes this call fail with Koin's
 * resolution exception; p2 is unused.
 */
package app.di3

import app.zalsato.GetCurrentAlbumCodeFromSessionUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object GetCurrentAlbumCodeDefinition : Function2<Scope, ParametersHolder, GetCurrentAlbumCodeFromSessionUseCaseImpl> {

    override fun invoke(p1: Scope, p2: ParametersHolder): GetCurrentAlbumCodeFromSessionUseCaseImpl {
        return GetCurrentAlbumCodeFromSessionUseCaseImpl(
            repository = p1.get(AlbumDataSource::class)
        )
    }
}
