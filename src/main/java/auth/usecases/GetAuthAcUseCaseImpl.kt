/*
 * Reads getAuthAc from AuthDataSource on the IO dispatcher and passes the value through unchanged,
 * so a null reaches the caller rather than throwing.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAuthAcUseCaseImpl(
    private val repository: AuthDataSource
): GetAuthAcUseCase {
    override suspend operator fun invoke(): String? {
        return withContext(Dispatchers.IO) {
            repository.getAuthAc()
        }
    }
}
