package extensions

import models.AlbumListItem

/** True when the list holds at least one album row (headers and footer aside). */
fun List<AlbumListItem>.containsAlbums(): Boolean = any { it is AlbumListItem.AlbumSummaryState }
