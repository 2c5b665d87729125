/*
 * Names a guest in an album; id defaults to albumCode followed by guestId.
 */
package app.album.refs

class GuestRef(
    val guestId: String,
    val albumCode: String,
    val id: String = albumCode + guestId,
)
