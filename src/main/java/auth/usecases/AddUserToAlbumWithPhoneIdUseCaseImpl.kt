/*
 * Passes an access token and a refresh token to the data source's addUserToAlbumWithPhoneId on the
 * IO dispatcher, so the call runs off the caller's dispatcher, and returns its result.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddUserToAlbumWithPhoneIdUseCaseImpl(private val repository: AuthDataSource) : AddUserToAlbumWithPhoneIdUseCase {
    override suspend operator fun invoke(accessToken: String, refreshToken: String) =
        withContext(Dispatchers.IO) {
            repository.addUserToAlbumWithPhoneId(accessToken, refreshToken)
        }
}
