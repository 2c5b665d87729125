/*
 * Answers readFlag by running the repository's isAlbumOwner check for the id on the IO dispatcher.
 */
package app.comments

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteCommentByIdUseCaseImpl(private val repository: AlbumDataSource):
    BooleanStore {
    override suspend fun readFlag(id: String) =
        withContext(Dispatchers.IO) { repository.isAlbumOwner(id) }
}
