/*
 * Shows likes in a RecyclerView, using a placeholder row when the liking user is hidden and an
 * avatar row otherwise. The list reference is read-only, but setUserHidden changes the User
 * objects inside it and notifies their rows. That causes getItemViewType to be asked again, so a
 * row moves between the two layouts. The click callbacks read the list by position at click time.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import album.summary.viewholder.HiddenContentViewHolder
import album.summary.viewholder.LikeViewHolder
import app.album.databinding.HiddenContentBinding
import app.binding.LikeItemBinding
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.multi.multi.home.presentation.model.likes.Like

class LikeAdapter(
    private val likes: List<Like>,
    private val onAvatarClicked: (User) -> Unit,
    private val onUnhideClicked: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var layoutInflater: LayoutInflater

    /**
     * Every like from the matching user is refreshed, because one user can appear more than once.
     * Ids are compared as strings.
     */
    fun setUserHidden(guestId: String, isHidden: Boolean) {
        likes.forEachIndexed { position, like ->
            like.user.apply {
                if (like.user.id.toString() == guestId) {
                    like.user.isHidden = isHidden
                    notifyItemChanged(position)
                }
            }
        }
    }

    override fun getItemCount() = likes.size

    override fun getItemViewType(position: Int): Int {
        // A like whose user has isHidden true maps to HIDDEN, ordinal 1. A missing position maps
        // to DEFAULT, ordinal 0.
        val likeViewType = likes.getOrNull(position)
            ?.let { if (it.user.isHidden) LikeViewType.HIDDEN else LikeViewType.DEFAULT }
            ?: LikeViewType.DEFAULT
        return likeViewType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position outside the list leaves the holder unbound.
        val item = likes.getOrNull(position) ?: return
        when (holder) {
            is HiddenContentViewHolder -> {
                // Hidden rows get no item data; only showUserContent is called.
                holder.showUserContent()
            }
            is LikeViewHolder -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!::layoutInflater.isInitialized)
            layoutInflater = LayoutInflater.from(parent.context)

        // An unknown ordinal yields null and produces the default row.
        val likeViewType = LikeViewType.values().getOrNull(viewType)
        return if (likeViewType == LikeViewType.HIDDEN) {
            val binding = HiddenContentBinding.inflate(layoutInflater, parent, false)
            HiddenContentViewHolder(binding, { pos ->
                likes.getOrNull(pos)
                    ?.let {
                        // The liker's id is reported as a string, and the list is not changed
                        // here. The row switches layout only after setUserHidden updates the user
                        // and notifies.
                        onUnhideClicked(it.user.id.toString())
                    }
            })
        } else {
            val binding = LikeItemBinding.inflate(layoutInflater, parent, false)
            LikeViewHolder(
                binding, { pos ->
                    likes.getOrNull(pos)
                        ?.let { like ->
                            onAvatarClicked(like.user)
                        }
                }
            )
        }
    }

    /**
     * Only the ordinals leave this enum, as view type integers.
     */
    internal enum class LikeViewType {
        DEFAULT,
        HIDDEN
    }
}
