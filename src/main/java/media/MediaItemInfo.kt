/*
 * Holds a media item's name, size and visibility, plus an optional folder and parent folder.
 */
package media

class MediaItemInfo(
    val folder: String?,
    val parentFolder: String?,
    val name: String,
    val size: Int,
    val visible: Boolean,
)
