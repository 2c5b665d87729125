/*
 * Koin definition that creates GetUsersAlbumsWithCountryCodeUseCaseImpl from the AlbumDataSource
 * resolved out of the scope. It takes nothing from ParametersHolder, so any country code cannot
 * come through this definition.
 */
package app.di3

import album.repository2.AlbumDataSource
import album.usecases.GetUsersAlbumsWithCountryCodeUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object UsersAlbumsWithCountryCodeDefinition: Function2<Scope, ParametersHolder, GetUsersAlbumsWithCountryCodeUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): GetUsersAlbumsWithCountryCodeUseCaseImpl {
        return GetUsersAlbumsWithCountryCodeUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
