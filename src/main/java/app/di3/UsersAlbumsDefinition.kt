/*
 * Koin definition that constructs GetUsersAlbumsUseCaseImpl around the scope's AlbumDataSource.
 * The repository is resolved on each invocation, and the parameters argument is never read.
 */
package app.di3

import album.repository2.AlbumDataSource
import album.usecases.GetUsersAlbumsUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object UsersAlbumsDefinition: Function2<Scope, ParametersHolder, GetUsersAlbumsUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): GetUsersAlbumsUseCaseImpl {
        return GetUsersAlbumsUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
