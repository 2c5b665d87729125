/*
 * Names a media item in an album; id defaults to albumCode followed by mediaId.
 */
package app.album.refs

class MediaRef(
    val mediaId: String,
    val albumCode: String,
    val id: String = albumCode + mediaId,
)
