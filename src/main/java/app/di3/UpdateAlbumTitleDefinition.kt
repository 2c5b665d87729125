/*
 * Koin definition for UpdateAlbumTitleUseCaseImpl that resolves two dependencies from the same
 * scope: first AlbumDataSource as repository, then MediaDownloader as downloadAlbumManager. If
 * either is unregistered, the call fails.
 */
package app.di3

import album.download.MediaDownloader
import album.repository2.AlbumDataSource
import app.zalsato.UpdateAlbumTitleUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

object UpdateAlbumTitleDefinition : Function2<Scope, ParametersHolder, UpdateAlbumTitleUseCaseImpl>  {

    override fun invoke(it: Scope, parameters: ParametersHolder): UpdateAlbumTitleUseCaseImpl {
        return UpdateAlbumTitleUseCaseImpl(
            repository = it.get(AlbumDataSource::class),
            downloadAlbumManager = it.get(MediaDownloader::class)
        )
    }
}
