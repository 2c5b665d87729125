/*
 * Declares a suspending lookup that answers a Boolean for a string id, callable only from a
 * coroutine.
 */
package app.comments

/** Deletes the comment with this id; answers whether the server did. */
interface BooleanStore {
    suspend fun readFlag(id: String): Boolean
}
