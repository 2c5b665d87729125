/*
 * Fetches a comment for a photo from the album data source on the IO dispatcher and converts it to
 * the caller's type.
 */
package app.comments

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CommentByPhotoIdInserter constructor(
    private val albumRepository: AlbumDataSource
) : ValueStore, Converter {
    override suspend fun <T : Any> readValue(
        comment: String,
        photoId: String,
        type: KClass<T>,
    ) = withContext(Dispatchers.IO) {
        // The parameter comment is passed as body, and the result then shadows that parameter for
        // the conversion.
        val comment = albumRepository.getComment(
            photoId = photoId,
            body = comment
        )
        comment.convert(type)
    }
}
