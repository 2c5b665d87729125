/*
 * Suspends; the KClass lets callers choose the model the album is returned as.
 */
package app.album4

import kotlin.reflect.KClass

/** The album with this code, as [clazz]: the stored one, else from the server. */
interface GetAlbumByCodeUseCase {
    suspend fun <T : Any> getAlbumByCode(code: String, clazz: KClass<T>): T
}
