/*
 * Defines the closed set of comment actions: some carry a loaded or received comment list or a
 * comment id, and the rest are singleton signals with no payload.
 */
package app.comment

import com.lorlera.android.core.domain.album.domain.entities.CommentItem

sealed class CommentAction {
    /**
     * Unlike CommentsReceived, this also carries the user id with the list.
     */
    class CommentsLoaded(val comments: List<CommentItem>, val userId: String) :
        CommentAction()

    class CommentsReceived(val comments: List<CommentItem>) : CommentAction()
    data object CommentReported : CommentAction()
    class CommentIdAction(val id: String) : CommentAction()
    data object CommentHidden : CommentAction()
    data object CommentUnhidden : CommentAction()
    data object GuestUnhidden : CommentAction()
    data object ErrorReceived : CommentAction()
}
