/*
 * Returns the repository's stored user email, read on the IO dispatcher; the result is never null,
 * because a null from getUserEmail throws AlbumMissingException instead.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import exceptions.AlbumMissingException

class GetAlbumCodeFromSessionUseCaseImpl(
    private val repository: AuthDataSource
): GetAlbumCodeFromSessionUseCase {
    override suspend operator fun invoke(): String {
        return withContext(Dispatchers.IO) {
            repository.getUserEmail()?: throw AlbumMissingException()
        }
    }
}
