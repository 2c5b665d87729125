/*
 * Fetches the current profile from the repository and returns it converted to the requested type.
 */
package app.profile

import app.user.UserRepository
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * Use case for getting the user info.
 */
class GetUserInfoUseCaseImpl(
    private val repository: UserRepository
) : ProfileApi, Converter {

    /**
     * The repository call and the conversion both run on Dispatchers.IO, not on the caller's
     * dispatcher.
     */
    override suspend fun <T> getUserInfo(type: KClass<T & Any>): T = withContext(Dispatchers.IO) {
        val result = repository.getCurrentProfile()
        return@withContext result.convert(type)
    }

}
