/*
 * Loads the user profile through the repository and converts it to the type the caller asks for.
 */
package app.profile

import app.user.UserRepository
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * Use case for getting the user settings.
 */
class GetSettingsUseCaseImpl(
    private val repository: UserRepository
) : GetSettingsUseCase, Converter {

    /**
     * Runs on Dispatchers.IO; convert comes from the Converter interface this class implements.
     */
    override suspend operator fun <T> invoke(type: KClass<T & Any>): T = withContext(Dispatchers.IO) {
        val result = repository.getProfile()
        return@withContext result.convert(type)
    }

}
