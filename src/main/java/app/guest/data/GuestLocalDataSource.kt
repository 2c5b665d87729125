/*
 * Null and an empty list differ: an empty list means the stored album hides no guests.
 */
package app.guest.data

/** Local guest data: the ids of the guests hidden in the stored album, or null without a stored album. */
interface GuestLocalDataSource {
    suspend fun getAlbumHiddenGuestIds(): List<String>?
}
