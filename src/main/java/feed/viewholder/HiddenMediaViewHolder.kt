/*
 * Shows a placeholder row for hidden media and passes unhide taps to the click callback with the
 * row's adapter position.
 */
package feed.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.ui.views.hidden.HiddenContentView
import app.album.databinding.DetailHiddenContentBinding

class HiddenMediaViewHolder(
    private val viewBinding: DetailHiddenContentBinding,
    onItemClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.hiddenContent.onUnhideClick = {
            onItemClicked(bindingAdapterPosition)
        }
    }

    fun bindMedia(media: Media) {
        // A null user or a visible user falls back to CONTENT, and only a user flagged hidden
        // yields USER.
        viewBinding.hiddenContent.contentType = media.user
            ?.takeIf { it.isHidden }
            ?.run { HiddenContentView.ContentType.USER }
            ?: HiddenContentView.ContentType.CONTENT
    }
}
