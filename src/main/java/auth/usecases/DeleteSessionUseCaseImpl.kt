package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteSessionUseCaseImpl(
    private val repository: AuthDataSource
): DeleteSessionUseCase {
    override suspend operator fun invoke(value: Boolean) {
        return withContext(Dispatchers.IO) {
            // Logout is launched detached and not awaited
            GlobalScope.launch {
                repository.deleteDeviceToken()
            }
            // This runs without waiting for logout, so it may finish first. Cancelling this call
            // does not stop the launched logout.
            repository.deleteSession(value)
        }
    }
}
