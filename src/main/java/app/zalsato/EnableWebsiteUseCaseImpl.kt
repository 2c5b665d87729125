package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableWebsiteUseCaseImpl(private val repository: AlbumDataSource) : EnableWebsiteUseCase, Converter {

    /**
     * Enables the album website; Dispatchers.IO keeps that work off the caller's thread.
     */
    override suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            repository.clearSession()
        }
    }
}
