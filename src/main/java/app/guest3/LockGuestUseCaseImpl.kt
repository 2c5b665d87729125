/*
 * Locks a guest through the repository on the IO dispatcher and converts the returned entity to
 * the requested type; the result may be null.
 */
package app.guest3

import app.guest2.GuestRepository
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class LockGuestUseCaseImpl(
    private val repository: GuestRepository
) : LockGuestUseCase, Converter {
    override suspend fun <T : Any> execute(guestId: String, type: KClass<T>): T? {
        return withContext(Dispatchers.IO) {
            val guest = repository.lockGuest(guestId)
            guest.convert(type)
        }
    }
}
