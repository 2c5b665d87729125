/*
 * Saves a LocalSessionInput as the local session through the data source; the call runs on the IO
 * dispatcher and returns nothing.
 */
package auth.usecases

import auth.AuthDataSource
import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InsertSessionUseCaseImpl(private val repository: AuthDataSource) :
  InsertSessionUseCase {
  override suspend operator fun invoke(input: LocalSessionInput): Unit =
    withContext(Dispatchers.IO) {
      repository.saveLocalSession(input)
    }
}
