/*
 * Loads the stored session on the IO dispatcher and converts it, through convert, to the class the
 * caller passes.
 */
package auth.usecases

import auth.AuthDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class GetSessionUseCaseImpl(
    private val repository: AuthDataSource) :
    GetUserFromSessionUseCase, Converter {

    override suspend operator fun <T: Any> invoke(clazz: KClass<T>) = withContext(Dispatchers.IO) {
        // A null session short-circuits to null without calling convert.
        repository.getSession()?.convert(clazz)
    }
}
