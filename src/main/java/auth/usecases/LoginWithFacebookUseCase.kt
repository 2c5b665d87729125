/*
 * albumCode may be null; outputType picks the model type of the signed-in result.
 */
package auth.usecases

import kotlin.reflect.KClass

/** Signs in with a Facebook token and keeps the session. */
interface LoginWithFacebookUseCase {
    suspend operator fun <T : Any> invoke(albumCode: String?, facebookToken: String, outputType: KClass<T>): T
}
