package app.album6

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * UseCase que executa a chamada ao repositório de álbum no dispatcher de IO.
 *
 * @property repository Acesso a dados de álbum.
 */
class SendAlbumByEmailUseCaseImpl(
    private val repository: AlbumDataSource,
) : SuspendBooleanSource {
    /**
     * True only when the repository has a session; this runs on the IO dispatcher, off the
     * caller's thread.
     */
    override suspend fun isEnabled(): Boolean {
        return withContext(Dispatchers.IO) { repository.hasSession() }
    }
}
