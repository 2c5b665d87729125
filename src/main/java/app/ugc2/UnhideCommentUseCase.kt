/*
 * Counterpart of hiding a comment; it takes the same comment id.
 */
package app.ugc2

/** Shows a hidden comment again; answers whether the server accepted it. */
interface UnhideCommentUseCase {
    suspend fun check(id: String): Boolean
}
