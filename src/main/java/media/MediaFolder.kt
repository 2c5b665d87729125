/*
 * Groups media files under one folder name, with a fixed selected flag and a mutable list.
 */
package media

class MediaFolder(
    val folderName: String,
    val mediaFiles: MutableList<MediaFile>,
    val isSelected: Boolean,
)
