package media

/** A tab of the album container that loads its page of the album when asked. */
interface AlbumPageRefresher {
    /** Reloads the album's data from the first page. */
    fun refreshData()

    /** Loads the album's data unless it is already there. */
    fun fetchDataIfNeeded()
}
