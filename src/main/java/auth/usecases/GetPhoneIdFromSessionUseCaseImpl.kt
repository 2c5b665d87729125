/*
 * Fetches the device id from the data source on the IO dispatcher, exposed as a no-argument
 * suspend invocation.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPhoneIdFromSessionUseCaseImpl(
    private val repository: AuthDataSource) :
    GetPhoneIdFromSessionUseCase {

    override suspend operator fun invoke() = withContext(Dispatchers.IO) {
        repository.getDeviceId()
    }
}
