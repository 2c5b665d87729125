/*
 * Sends a profile update to the user repository on the IO dispatcher and converts the returned
 * user into the type the caller asks for with kClass, using the convert extension.
 */
package app.profile

import app.user.UserRepository
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class UpdateUserProfileUseCase (
    private val repository: UserRepository
): AccountApi, Converter {
    override suspend fun <T : Any> updateProfile(
        data: Map<String, String>,
        kClass: KClass<T>
    ): T = withContext(Dispatchers.IO) {
        val updatedUser = repository.updateUser(data)
        updatedUser.convert(kClass)
    }
}
