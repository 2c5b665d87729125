package tabs

/** The album container's activity tab: loads the album's data and its interactions. */
interface AlbumTab {
    /** Loads the album's data unless it is already there. */
    fun loadData()

    /** Reloads the interactions from the first page. */
    fun refreshInteractions()
}
