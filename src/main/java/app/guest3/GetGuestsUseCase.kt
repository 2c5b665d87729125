/*
 * Generic over the result, so each caller picks its own model by passing a KClass.
 */
package app.guest3

import kotlin.reflect.KClass

/** The album's guests converted to [type], those the user hid marked hidden. */
interface GetGuestsUseCase {
    suspend fun <T : Any> execute(type: KClass<T>): List<T>
}
