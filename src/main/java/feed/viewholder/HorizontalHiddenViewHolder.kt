/*
 * Shows a placeholder row for a hidden interaction and passes unhide taps on with the row's
 * adapter position, while bind picks which kind of hidden thing the placeholder names.
 */
package feed.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.domain.album.domain.entities.Interaction
import com.lorlera.android.core.ui.views.hidden.HorizontalHiddenContentView
import app.album.databinding.HiddenContentBinding

class HorizontalHiddenViewHolder(
    private val viewBinding: HiddenContentBinding,
    onItemClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.hiddenContent.onUnhideClick = {
            onItemClicked(bindingAdapterPosition)
        }
    }

    fun bind(item: Interaction) {
        // The checks run in priority order: a hidden user wins over hidden media, which wins over
        // a hidden comment, and a hidden item with a null comment falls back to CONTENT.
        viewBinding.hiddenContent.contentType = when {
            item.user?.isHidden == true -> HorizontalHiddenContentView.ContentType.USER
            item.media.isHidden -> HorizontalHiddenContentView.ContentType.CONTENT
            item.item.comment != null && item.item.isHidden -> HorizontalHiddenContentView.ContentType.COMMENT
            else -> HorizontalHiddenContentView.ContentType.CONTENT
        }
    }
}
