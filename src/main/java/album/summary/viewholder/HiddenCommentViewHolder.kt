/*
 * Shows a placeholder for a hidden comment, labelled as a hidden user when the comment's author is
 * hidden and as a hidden comment otherwise. Tapping unhide reports the holder's adapter position.
 */
package album.summary.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.CommentItemBinding
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.ui.views.hidden.HorizontalHiddenContentView.ContentType

class HiddenCommentViewHolder(
    private val viewBinding: CommentItemBinding,
    onItemClicked: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.hiddenContent.onUnhideClick = {
            onItemClicked.invoke(bindingAdapterPosition)
        }
    }

    fun bind(item: CommentItem) {
        viewBinding.hiddenContent.contentType =
            when {
                // A null user falls through to COMMENT, because null == true is false.
                item.user?.isHidden == true -> ContentType.USER
                else -> ContentType.COMMENT
            }
    }
}
