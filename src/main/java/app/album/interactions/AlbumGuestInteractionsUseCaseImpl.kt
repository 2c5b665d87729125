/*
 * Loads an album's guest interactions and three id lists from the repository, marks matching
 * entries hidden, then converts the result to the requested class. The four reads start together
 * on the IO dispatcher. The hide pass changes the loaded interaction in place, so it must finish
 * before convert runs on that same object. A null id list matches nothing.
 */
package app.album.interactions

import album.repository2.AlbumDataSource
import com.lorlera.android.core.domain.album.domain.entities.AlbumGuestInteraction
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class AlbumGuestInteractionsUseCaseImpl(
    private val repository: AlbumDataSource
) : GetAlbumGuestInteractionsUseCase, Converter {
    /**
     * If any of the four reads fails, withContext cancels the others and rethrows, so no partly
     * hidden result is returned.
     */
    override suspend operator fun <T: Any> invoke(
        albumId: String,
        feed: Int,
        responseClass: KClass<T>
    ): T {
       return withContext(Dispatchers.IO) {
            val albumInteractionAsync = async {
                repository.getGuestInteraction(albumId, feed)
            }
            val userIdsAsync = async {
                repository.getStoredIds()
            }
            val userIdsAsyncInt = async {
                repository.getAlbumIds()?.map { it.toInt() }
            }
            val mediaAsync = async {
                repository.getAlbumMediaIds()
            }

            // Awaiting only after all four async blocks have started lets the reads overlap
            // instead of running one after another.
            val albumInteraction: AlbumGuestInteraction = albumInteractionAsync.await()
            val userIds : List<String>? = userIdsAsync.await()
            val userIdsInt : List<Int>? = userIdsAsyncInt.await()
            val mediaIds : List<String>? = mediaAsync.await()
            hideInteractions(
                albumInteraction,
                userIds,
                userIdsInt,
                mediaIds
            )
            albumInteraction.convert(responseClass)
        }
    }

    // Flags items, users and media as hidden when their ids appear in the given lists
    private suspend fun hideInteractions(
        interaction: AlbumGuestInteraction,
        userIds: List<String>?,
        userIntIds: List<Int>?,
        mediaIds: List<String>?
    ) = withContext(Dispatchers.Default) {
        // With no interactions list, nothing is flagged, but the caller still converts and returns
        // the object.
        val interactions = interaction.activities.interactions ?: return@withContext
        for (activityInteraction in interactions) {
            val user = activityInteraction.user
            val isUserHidden =
                userIntIds != null && user != null && userIntIds.contains(user.id)
            val isMediaHidden =
                mediaIds != null && mediaIds.contains(activityInteraction.media.id)
            val item = activityInteraction.item
            // The stored string ids are matched against item ids, not user ids. For example, with
            // user id 7 in userIntIds and a media id not in mediaIds, the user and item become
            // hidden and the media stays visible.
            val hidden =
                isUserHidden || isMediaHidden || userIds != null && userIds.contains(item.id.toString())
            item.isHidden = hidden || isMediaHidden
            if (user != null) {
                user.isHidden = isUserHidden
            }
            // Each flag is overwritten on every pass, so an earlier true is reset when its id no
            // longer matches. The user flag is the exception when the user is null.
            activityInteraction.media.isHidden = isMediaHidden
        }
        return@withContext
    }
}
