/*
 * Shows a hidden-content placeholder whose unhide tap reports the holder's current adapter
 * position. showUserContent labels it as hidden user content, and nothing else here sets the
 * label.
 */
package album.summary.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.HiddenContentBinding
import com.lorlera.android.core.ui.views.hidden.HorizontalHiddenContentView.ContentType

class HiddenContentViewHolder(
    private val viewBinding: HiddenContentBinding,
    private val onItemClicked: (position: Int) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    init {
        viewBinding.hiddenContent.onUnhideClick = {
            onItemClicked.invoke(bindingAdapterPosition)
        }
    }

    fun showUserContent() {
        viewBinding.hiddenContent.contentType = ContentType.USER
    }
}
