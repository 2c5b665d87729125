package albumcontainer

/** What the home screen asks of the album's container once it exists. */
interface AlbumContainerChild {
    /** Loads the album again after an empty or failed load (e.g. when the network comes back). */
    fun retryLoad()

    /** A new intent with shared-in media reached the host: reload, so the host offers the upload. */
    fun onUploadIntent()
}
