/*
 * Passes a media id to the repository's setLikeUnlike on the IO dispatcher and returns the Like it
 * produces.
 */
package app.album.photos

import com.lorlera.android.core.domain.album.domain.entities.Like
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import album.repository2.AlbumDataSource

class LikeMediaUseCaseImpl(
    private val repository: AlbumDataSource,
) : LikeMediaUseCase {

    override suspend operator fun invoke(mediaId: String): Like {
        return withContext(Dispatchers.IO) {
            repository.setLikeUnlike(mediaId)
        }
    }

}
