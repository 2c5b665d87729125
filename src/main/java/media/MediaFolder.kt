package media

/**
 * This is a plain class, so equality is by reference and not by contents.
 */
class MediaFolder(
    val folderName: String,
    val mediaFiles: List<MediaFile>,
    val selected: Boolean,
)
