/*
 * Hands deviceId to the data source's saveToken on the IO dispatcher.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAlbumCodeInSessionUseCaseImpl(
    private val repository: AuthDataSource) :
    SaveAlbumCodeInSessionUseCase {

    /**
     * The explicit Unit type discards whatever saveToken returns.
     */
    override suspend operator fun invoke(deviceId: String): Unit = withContext(Dispatchers.IO) {
        repository.saveToken(deviceId)
    }
}
