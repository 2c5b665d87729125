package albuminfo

/** The shared album content the album screens show; here, marking a guest's posts hidden or shown. */
interface AlbumInfoLiveData {
    fun updateHiddenGuest(guestId: String, hidden: Boolean)
}
