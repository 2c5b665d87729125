/*
 * Wraps the data source's guest lookup in a suspend call that always runs on the IO dispatcher.
 */
package auth.usecases

import auth.AuthDataSource
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetGuestInfoWithPhoneIdAndAlbumCodeUseCaseImpl(
    private val repository: AuthDataSource) :
    GetGuestInfoUseCase {

    /**
     * The AuthEntity comes straight from the data source, unchanged.
     */
    override suspend operator fun invoke(phoneId: String, albumCode: String): AuthEntity = withContext(Dispatchers.IO) {
        repository.getGuestInfoWithPhoneIdAndAlbumCode(phoneId, albumCode)
    }
}
