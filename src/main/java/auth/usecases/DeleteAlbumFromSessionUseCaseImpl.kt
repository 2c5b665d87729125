/*
 * Writes the given string through AuthDataSource.saveUserId, moving the call onto the IO
 * dispatcher so the suspending caller's thread is not blocked.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAlbumFromSessionUseCaseImpl(
    private val repository: AuthDataSource
): DeleteAlbumFromSessionUseCase {
    override suspend operator fun invoke(value: String) {
        return withContext(Dispatchers.IO) {
            repository.saveUserId(value)
        }
    }
}
