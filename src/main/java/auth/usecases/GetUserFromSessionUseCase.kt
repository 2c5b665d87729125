/*
 * clazz picks the model type, and the nullable result allows for there being no session user.
 */
package auth.usecases

import kotlin.reflect.KClass

/** The session user as the caller's model type. */
interface GetUserFromSessionUseCase {
    suspend operator fun <T : Any> invoke(clazz: KClass<T>): T?
}
