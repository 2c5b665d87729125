/*
 * Loads one guest of an album, sets hidden flags on its media, the media users, recent comments
 * and likes, and returns it converted to the requested type. The guest and three id lists are
 * fetched from the repository at the same time on the IO dispatcher. The flags are then set on the
 * Default dispatcher by changing the loaded guest in place, so conversion has to come after
 * applyVisibility returns.
 */
package app.album.photos

import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import album.repository2.AlbumDataSource

class GetGuestItemsUseCaseImpl(
    private val repository: AlbumDataSource,
) : GetGuestItemsUseCase, Converter {

    override suspend operator fun <T : Any> invoke(albumId: String, guestIndex: Int, outputType: KClass<T>): T {
        return withContext(Dispatchers.IO) {
            // All four repository calls start at once in this scope, and a failure in any of them
            // cancels the others and is rethrown from withContext.
            val guestDef = async { repository.getGuestAt(albumId, guestIndex) }
            val idsVisibleComments = async { repository.getStoredIds() }
            val idsVisibleMedia = async { repository.getAlbumIds() }
            val visibleContentIds = async { repository.getAlbumMediaIds() }
            val guest = guestDef.await()
            applyVisibility(
                guest,
                idsVisibleComments.await(),
                idsVisibleMedia.await(),
                visibleContentIds.await(),
            )
            // Awaiting an already completed Deferred again returns the same Guest instance that
            // applyVisibility has just changed.
            guestDef.await().convert(outputType)
        }
    }


    private suspend fun applyVisibility(
        guest: Guest,
        idsVisibleComments: List<String>?,
        idsVisibleMedia: List<String>?,
        visibleContentIds: List<String>?,
    ) = withContext(Dispatchers.Default) {
        // A guest with no media is left unchanged and is still converted.
        val mediaList = guest.media?.mediaList ?: return@withContext
        for (media in mediaList) {
            // A null id list leaves the flag false, so nothing is hidden; a media id found in the
            // list sets isHidden to true.
            media.isHidden = visibleContentIds?.contains(media.id) ?: false
            media.user?.isHidden = idsVisibleMedia?.contains(media.user?.id.toString()) ?: false

            val comments = media.lastComments
            for (comment in comments) {
                comment.comment.isHidden =
                    idsVisibleComments?.contains(comment.comment.id) ?: false
                if (comment.user != null) {
                    comment.user?.isHidden = idsVisibleMedia?.contains(comment.user?.id.toString()) ?: false
                }
            }
            val likes = media.lastLikesFrom
            for (like in likes) {
                // Like ids are checked against the same list used for user ids.
                like.isHidden = idsVisibleMedia?.contains(like.id) ?: false
            }

        }
    }

}
