/*
 * Suspends for a network fetch, unlike the session-backed album lookups.
 */
package app.zalsato

import kotlin.reflect.KClass

/** Fetches the current album from the server, as [kClass]. */
interface GetCurrentAlbumUseCase {
    suspend operator fun <T : Any> invoke(kClass: KClass<T>): T
}
