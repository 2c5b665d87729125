/*
 * Fulfils UnlockGuestUseCase by calling GuestRepository.unlockGuest and turning the returned
 * GuestEntity into the caller's class with convert, which the class gets by implementing
 * Converter.
 */
package app.guest3

import app.guest2.GuestRepository
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UnlockGuestUseCaseImpl(
    private val repository: GuestRepository,
) : UnlockGuestUseCase, Converter {
    /**
     * Both the repository read and the conversion to the caller's type run on Dispatchers.IO.
     */
    override suspend fun <T : Any> execute(guestId: String, token: KClass<T>): T = withContext(Dispatchers.IO) {
        // Nothing is caught here, so a failure in the repository call or in convert reaches the
        // caller as an exception thrown from execute.
        repository.unlockGuest(guestId).convert(token)
    }
}
