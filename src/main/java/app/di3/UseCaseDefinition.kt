/*
 * Koin definition function that builds the delete-album-with-country-code use case, resolving its
 * repository as the unqualified AlbumDataSource from the scope; parameters are ignored.
 */
package app.di3

import album.repository2.AlbumDataSource
import album.usecases.DeleteAlbumWithCountryCodeUseCaseImpl
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UseCaseDefinition : Function2<Scope, ParametersHolder, DeleteAlbumWithCountryCodeUseCaseImpl> {

    override fun invoke(scope: Scope, it: ParametersHolder): DeleteAlbumWithCountryCodeUseCaseImpl {
        return DeleteAlbumWithCountryCodeUseCaseImpl(
            repository = scope.get(AlbumDataSource::class, null, null)
        )
    }
}
