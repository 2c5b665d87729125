/*
 * The caller's KClass chooses the model type of the result, and invoke must run in a coroutine.
 */
package app.zalsato

import kotlin.reflect.KClass

/** Sets the path of the album's web address and returns the updated album as [kClass]. */
interface SetAlbumUrlPathUseCase {
    suspend operator fun <T : Any> invoke(albumUrl: String, kClass: KClass<T>): T
}
