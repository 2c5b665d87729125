/*
 * Looks up the session value stored under the given key on the IO dispatcher; a null lookup throws
 * AlbumMissingIdException, so the returned String is never null.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import exceptions.AlbumMissingIdException

class GetCountryPhoneIdUseCaseImpl(
    private val repository: AuthDataSource
):GetCountryPhoneIdUseCase {
    override suspend operator fun invoke(value: String): String {
        return withContext(Dispatchers.IO) {
            repository.getSessionValue(value)?: throw AlbumMissingIdException()
        }
    }
}
