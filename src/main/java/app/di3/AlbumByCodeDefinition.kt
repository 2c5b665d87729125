/*
 * Koin definition that builds an AlbumByCodeUseCase by resolving its AlbumDataSource repository
 * from the given scope. The ParametersHolder argument is ignored.
 */
package app.di3

import album.repository2.AlbumDataSource
import app.album4.AlbumByCodeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object AlbumByCodeDefinition: Function2<Scope, ParametersHolder, AlbumByCodeUseCase> {
    override fun invoke(it: Scope, parameters: ParametersHolder): AlbumByCodeUseCase {
        return AlbumByCodeUseCase(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
