/*
 * Koin definition that builds UpdateCoverPhotoUseCaseImpl with the AlbumDataSource taken from the
 * scope. Each invocation creates a new use case and ignores the ParametersHolder argument.
 */
package app.di3

import app.zalsato.UpdateCoverPhotoUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2

object UpdateCoverPhotoDefinition : Function2<Scope, ParametersHolder, UpdateCoverPhotoUseCaseImpl> {

    override fun invoke(it: Scope, parameters: ParametersHolder): UpdateCoverPhotoUseCaseImpl {
        return UpdateCoverPhotoUseCaseImpl(
            repository = it.get(AlbumDataSource::class)
        )
    }
}
