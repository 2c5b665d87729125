/*
 * albumCode may be null; responseClass picks the model type of the signed-in result.
 */
package auth.usecases

import kotlin.reflect.KClass

/** Signs a guest in with e-mail and password and keeps the session. */
interface AuthWithCredentialsUseCase {
    suspend operator fun <T : Any> invoke(albumCode: String?, email: String, password: String, responseClass: KClass<T>): T
}
