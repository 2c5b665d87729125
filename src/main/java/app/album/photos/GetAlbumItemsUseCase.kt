/*
 * Declares a suspending use case that is invoked with no arguments and returns an album's media.
 */
package app.album.photos

import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia

interface GetAlbumItemsUseCase {
    suspend operator fun invoke(): AlbumMedia
}
