/*
 * Koin definition function that assembles the album repository from five unqualified bindings
 * resolved in the given scope when the definition runs, ignoring any passed parameters. The album
 * id and name are passed as suppliers rather than values.
 */
package app.di3

import album.cache.AlbumCache
import album.remote.AlbumRemoteDataSource
import albums.repository.AlbumRepository
import albums.repository.PhotoRepository
import album.repository.AlbumRepositoryImpl
import com.bravatec.android.lib.android.network.NetworkManager
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GuestRepositoryDefinition : Function2<Scope, ParametersHolder, AlbumRepositoryImpl> {
    override fun invoke(scope: Scope, it: ParametersHolder): AlbumRepositoryImpl {
        // Because getAlbumId and getAlbumName are lambdas, AlbumLocalDataSource is looked up from
        // the scope again each time one of them is invoked, not once here, so each call reads the
        // id or name from whatever that lookup returns at that moment.
        return AlbumRepositoryImpl(
            remote = scope.get(AlbumRemoteDataSource::class, null, null),
            local = scope.get(AlbumRepository::class, null, null),
            photo = scope.get(PhotoRepository::class, null, null),
            cache = scope.get(AlbumCache::class, null, null),
            networkManager = scope.get(NetworkManager::class, null, null),
            getAlbumId = { scope.get(AlbumLocalDataSource::class, null, null).getAlbumId() },
            getAlbumName = { scope.get(AlbumLocalDataSource::class, null, null).getAlbumName() }
        )
    }
}
