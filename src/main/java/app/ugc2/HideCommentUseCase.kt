/*
 * Takes only the comment id and suspends until a Boolean result arrives.
 */
package app.ugc2

/** Hides a comment from the user's view of the album; answers whether the server accepted it. */
interface HideCommentUseCase {
    suspend fun check(id: String): Boolean
}
