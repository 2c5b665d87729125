/*
 * Declares a suspending call that turns two strings into one value of the caller-chosen type.
 */
package app.comments

import kotlin.reflect.KClass

/** Posts [comment] on the photo [photoId]; answers the new comment as [type]. */
interface ValueStore {
    suspend fun <T : Any> readValue(comment: String, photoId: String, type: KClass<T>): T
}
