/*
 * Loads the comments for an id and converts each one to the requested class, after marking hidden
 * comments and hidden users. The three repository reads run at the same time on the IO dispatcher.
 * hideComments then sets the flags in place on the Default dispatcher, so the conversion has to
 * come after it.
 */
package app.comments

import album.repository2.AlbumDataSource
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class GetCommentsByPhotoIdUseCaseImpl(private val repository: AlbumDataSource):
    ListStore, Converter {

    override suspend fun <T : Any> readList(id: String, clazz: KClass<T>) =
        withContext(Dispatchers.IO){
            val comments = async { repository.getComments(id) }
            val hiddenCommentIds = async { repository.getStoredIds() }
            val hiddenGuestIds = async { repository.getAlbumIds()?.map { it.toInt()} }

            hideComments(comments.await(), hiddenCommentIds.await(), hiddenGuestIds.await())

            comments.await().map { it.convert(clazz) }

        }

    private suspend fun hideComments(
        comments: List<CommentItem>,
        hiddenCommentIds: List<String>?,
        hiddenGuestIds: List<Int>?
    ) {
        withContext(Dispatchers.Default) {
            comments.forEach {
                // The == true comparison turns a null list into false, so each comment's flag is
                // reset on every load.
                it.comment.isHidden = hiddenCommentIds?.contains(it.comment.id) == true
                it.user?.isHidden = hiddenGuestIds?.contains(it.user?.id) == true
            }
        }
    }

}
