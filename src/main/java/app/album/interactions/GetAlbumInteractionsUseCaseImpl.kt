package app.album.interactions

import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import album.repository2.AlbumDataSource
import kotlin.reflect.KClass

/**
 * Implementation of album interactions use case
 *
 * @property repository the data source to be used
 *
 * @constructor Creates a new use case ready to be used
 */
class GetAlbumInteractionsUseCaseImpl(private val repository: AlbumDataSource) :
        GetAlbumInteractionsUseCase, Converter {

    // Marks items, users and media of the response as hidden when their ids are in the given lists
    private suspend fun hideInteractions(
            response: AlbumInteraction,
            commentIds: List<String>?,
            userIds: List<Int>?,
            mediaIds: List<String>?
    ) = withContext(Dispatchers.Default) {
        response.interactions.forEach { interaction ->
            val showUser = userIds != null && (interaction.user?.id in userIds)
            val showMedia = mediaIds != null && (interaction.media.id in mediaIds)
            val showComment = commentIds != null && (interaction.item.id.toString() in commentIds)
            // The item is hidden if any one of its comment, user or media ids matches. A null list
            // never matches.
            interaction.item.isHidden = showUser || showMedia || showComment
            // Every flag is assigned on each run, so non-matches are reset to false.
            interaction.user?.isHidden = showUser
            interaction.media.isHidden = showMedia
        }
    }

    override suspend operator fun <T : Any> invoke(albumId: Int, type: KClass<T>): T =
            withContext(Dispatchers.IO) {
                val interactionsAsync = async { repository.getInteraction(albumId) }
                val commentsAsync = async { repository.getStoredIds() }
                // A non-numeric id throws NumberFormatException, which fails the whole call and
                // cancels the other fetches.
                val userAsync = async { repository.getAlbumIds()?.map(String::toInt) }
                val mediaAsync = async { repository.getAlbumMediaIds() }
                hideInteractions(
                        interactionsAsync.await(),
                        commentsAsync.await(),
                        userAsync.await(),
                        mediaAsync.await()
                )
                // Awaiting a completed Deferred returns the same object, so the conversion sees
                // the hidden flags set above.
                interactionsAsync.await().convert(type)
            }
}
