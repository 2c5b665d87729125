/*
 * Binds one like entry: the liking user's avatar, initials, a palette colour chosen from the user
 * id, and the user's name. Taps on the avatar report the adapter position to onItemClicked.
 */
package album.summary.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.LikeItemBinding
import app.colors.ColorPalette
import app.helpers.leadingPrefixOrFirstChar
import com.lorlera.android.multi.multi.home.presentation.model.likes.Like
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class LikeViewHolder(
    private val viewBinding: LikeItemBinding,
    private val onItemClicked: (position: Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Only the avatar is clickable. The position is read at tap time, so it can be
     * RecyclerView.NO_POSITION if the holder is no longer bound.
     */
    init {
        viewBinding.avatar.setSafeOnClickListener {
            onItemClicked.invoke(bindingAdapterPosition)
        }
    }

    fun bind(item: Like) {
        viewBinding.avatar.showContent(
            url = item.user.avatarUrl,
            name = item.user.name.leadingPrefixOrFirstChar(),
            color = ColorPalette.getPaletteColor(item.user.id)
        )

        setName(item.user.name)
    }

    private fun setName(text: String) {
        viewBinding.name.text = text
    }
}
