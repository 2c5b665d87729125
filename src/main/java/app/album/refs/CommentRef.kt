/*
 * Names a comment in an album; id defaults to albumCode followed by commentId, e.g. "A1" and "c9"
 * give "A1c9".
 */
package app.album.refs

class CommentRef(
    val commentId: String,
    val albumCode: String,
    val id: String = albumCode + commentId,
)
