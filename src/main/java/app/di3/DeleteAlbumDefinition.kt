/*
 * Koin definition that constructs DeleteAlbumUseCaseImpl from the AlbumDataSource resolved through
 * scope p1. The p2 parameters are not consulted, so nothing passed at injection time changes the
 * result.
 */
package app.di3

import album.repository2.AlbumDataSource
import album.usecases.DeleteAlbumUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object DeleteAlbumDefinition: Function2<Scope, ParametersHolder, DeleteAlbumUseCaseImpl> {

    override fun invoke(p1: Scope, p2: ParametersHolder): DeleteAlbumUseCaseImpl {
        return DeleteAlbumUseCaseImpl(
            repository = p1.get(AlbumDataSource::class)
        )
    }
}
