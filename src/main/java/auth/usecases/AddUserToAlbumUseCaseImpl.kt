/*
 * Runs the data source's addUserToAlbum for one user ID on the IO dispatcher and returns that
 * call's result to the suspending caller.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddUserToAlbumUseCaseImpl(private val repository: AuthDataSource) : AddUserToAlbumUseCase {
    override suspend operator fun invoke(userId: String) =
        withContext(Dispatchers.IO) {
            repository.addUserToAlbum(userId)
        }
}
