/*
 * Holds an album code, a changeable page number and an interactions string.
 */
package app.album.local

data class LocalAlbumInteraction(
    val albumCode: String,
    var page: Int,
    val interactions: String
)
