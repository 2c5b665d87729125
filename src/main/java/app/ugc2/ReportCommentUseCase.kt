/*
 * Single suspend call taking the comment id; false means not accepted.
 */
package app.ugc2

/** Reports a comment to the moderators; answers whether the server accepted it. */
interface ReportCommentUseCase {
    suspend fun check(id: String): Boolean
}
