/*
 * Koin definition that constructs GetAlbumInteractionsUseCaseImpl around the AlbumDataSource
 * resolved from the scope. If no AlbumDataSource is registered, Koin's get throws its lookup
 * exception here; parameters are not read.
 */
package app.di3

import album.repository2.AlbumDataSource
import app.album.interactions.GetAlbumInteractionsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object AlbumInteractionsDefinition: Function2<Scope, ParametersHolder, GetAlbumInteractionsUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): GetAlbumInteractionsUseCaseImpl {
        return GetAlbumInteractionsUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
