package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteSessionUseCaseImpl(
    private val repository: AuthDataSource
): DeleteSessionUseCase {
    override suspend operator fun invoke(value: Boolean) {
        return withContext(Dispatchers.IO) {
            // Logout runs first: it reads the phone id from the session row that deleteSession removes
            repository.deleteDeviceToken()
            repository.deleteSession(value)
        }
    }
}
