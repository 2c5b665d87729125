/*
 * Extension getters that give the album-summary names to views of a GuestListItemBinding, so
 * AlbumSummaryViewHolder never touches the binding's own field names. The first three only alias
 * binding fields. The last three run findViewById from the root on every read, with no caching.
 */
package album.summary.viewholder

import android.view.View
import android.widget.ImageView
import app.binding.GuestListItemBinding

/*
 * The album-summary parts of the album list's item layout (album_summary_item), under the names
 * AlbumSummaryViewHolder uses: the card, its cover image and delete badge from the binding, and
 * the three views the binding doesn't hold, looked up by id.
 */

internal val GuestListItemBinding.albumContainer: View get() = card

internal val GuestListItemBinding.summaryAlbumImage: ImageView get() = image

internal val GuestListItemBinding.deleteAlbum: View get() = badge

internal val GuestListItemBinding.summaryMyWedding: View get() = root.findViewById(app.R.id.summary_my_wedding)

internal val GuestListItemBinding.summarySelected: View get() = root.findViewById(app.R.id.summary_selected)

internal val GuestListItemBinding.summaryAccessButton: View get() = root.findViewById(app.R.id.summary_access_button)
