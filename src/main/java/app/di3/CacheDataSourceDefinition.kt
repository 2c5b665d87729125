/*
 * Koin definition function that builds the likes-by-photo-id use case, resolving its repository
 * from the given scope as the unqualified AlbumDataSource binding and ignoring any passed
 * parameters.
 */
package app.di3

import com.lorlera.android.core.domain.album.usecases.likes.GetLikesByPhotoIdUseCaseImpl as LikesByPhotoIdUseCaseImpl
import album.repository2.AlbumDataSource
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CacheDataSourceDefinition : Function2<Scope, ParametersHolder, LikesByPhotoIdUseCaseImpl> {

    override fun invoke(scope: Scope, it: ParametersHolder): LikesByPhotoIdUseCaseImpl {
        return LikesByPhotoIdUseCaseImpl(
            repository = scope.get(AlbumDataSource::class, null, null)
        )
    }
}
