/*
 * Lists each comment operation failure as a singleton subtype of ErrorResponse, so any of them can
 * be passed wherever an ErrorResponse is expected.
 */
package app.comment

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class CommentState : ErrorResponse() {
    data object CommentNotInserted : CommentState()
    data object CommentsNotReceived : CommentState()
    data object CommentNotReported : CommentState()
    data object CommentNotDeleted : CommentState()
    data object CommentNotHidden : CommentState()
    data object CommentNotUnhidden : CommentState()
    data object GuestNotUnhidden : CommentState()
}
