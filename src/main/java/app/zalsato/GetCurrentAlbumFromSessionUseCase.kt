/*
 * Returns a non-null result, unlike the Flow variant, which can emit null.
 */
package app.zalsato

import kotlin.reflect.KClass

/** The stored current album, as [clazz]. */
interface GetCurrentAlbumFromSessionUseCase {
    suspend operator fun <T : Any> invoke(clazz: KClass<T>): T
}
