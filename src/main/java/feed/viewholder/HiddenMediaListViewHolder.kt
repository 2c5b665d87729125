/*
 * Binds one hidden media row. bindMedia picks which hidden-content look the row shows, and an
 * unhide tap reports the row's adapter position to onItemClicked.
 */
package feed.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.HiddenContentListBinding
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.ui.views.hidden.HiddenContentView

class HiddenMediaListViewHolder(private val binding: HiddenContentListBinding, private val onItemClicked: (Int) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        // The position is read when the click happens, so it follows the item if it has moved
        // since the holder was created.
        binding.hiddenContent.onUnhideClick = {
            onItemClicked(bindingAdapterPosition)
        }
    }

    /**
     * Called on every bind, so a recycled holder always gets its content type reset for the new
     * media.
     */
    fun bindMedia(media: Media) {
        // A hidden user takes precedence over hidden content. A media with a null user shows
        // CONTENT.
        binding.hiddenContent.contentType =
        if (media.user?.isHidden == true) HiddenContentView.ContentType.USER
        else HiddenContentView.ContentType.CONTENT
    }
}
