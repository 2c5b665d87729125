/*
 * Declares a suspending read returning a list whose element type is chosen by the KClass passed
 * in.
 */
package app.comments

import kotlin.reflect.KClass

/** The comments of a photo as [clazz], each marked hidden when the user hid it or its author. */
interface ListStore {
    suspend fun <T : Any> readList(id: String, clazz: KClass<T>): List<T>
}
