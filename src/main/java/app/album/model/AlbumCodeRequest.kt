/*
 * Sealed request type whose only case carries an album code string.
 */
package app.album.model

sealed class AlbumCodeRequest {
    class ByAlbumCode(val albumCode: String) : AlbumCodeRequest()
}
