/*
 * Hands the given time to the data source's setLastSyncTime on the IO dispatcher; callers reach it
 * through the ProfileRepository interface and its suspending invoke.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAuthAcExpireTimeUseCaseImpl(private val repository: AuthDataSource) : ProfileRepository {
    override suspend operator fun invoke(time: Long) =
        withContext(Dispatchers.IO) {
            repository.setLastSyncTime(time)
        }
}
