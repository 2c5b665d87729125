/*
 * Reports clicks on a list card to a callback by adapter position.
 */
package feed.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import app.album.databinding.CardContainerBinding

class ClickableCardViewHolder(
    viewBinding: CardContainerBinding,
    private val onItemClicked: (Int) -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {
    init {
        // Read at click time, so it follows item moves and may be NO_POSITION.
        viewBinding.card.setSafeOnClickListener { onItemClicked(bindingAdapterPosition) }
    }
}
