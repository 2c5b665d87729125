/*
 * Album fields travel as a string map; outputType picks the returned model.
 */
package auth.usecases

import kotlin.reflect.KClass

/** Creates an album for the session user. */
interface CreateAlbumUseCase {
    suspend operator fun <T : Any> invoke(params: Map<String, String>, outputType: KClass<T>): T
}
