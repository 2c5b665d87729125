/*
 * Lists the album feature's failure cases as a closed set of singleton errors, each a subtype of
 * ErrorResponse so it can go wherever that base type is accepted.
 */
package album.download2

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * Because the hierarchy is sealed, a when over AlbumError can cover every case without an else
 * branch, and adding a case makes such a when fail to compile until it is handled.
 */
sealed class AlbumError : ErrorResponse() {
    data object AlbumInteractionsNotReceived : AlbumError()

    data object AlbumNotReceived : AlbumError()

    data object AllDataRequestNotReceived : AlbumError()

    data object CommentNotUnhidden : AlbumError()

    data object CommentsRefreshedError : AlbumError()

    data object ContentNotHidden : AlbumError()

    data object ContentNotReported : AlbumError()

    data object ContentNotUnhidden : AlbumError()

    data object DeleteMediaNotDone : AlbumError()

    data object EmailNotSent : AlbumError()

    data object GuestNotUnhidden : AlbumError()

    data object LikeUnlikeNotDone : AlbumError()

    data object LikesRefreshedError : AlbumError()

    data object MediaNotDownloaded : AlbumError()

    data object MediaNotReceived : AlbumError()
}
