/*
 * Shows a paged list of interactions in a RecyclerView: a hidden-content row when the
 * interaction's item is hidden, and a profile card otherwise. The constructor's items list is the
 * live backing list exposed through Pagination, whose default implementations do the loading,
 * retry and paging work. Holders report clicks as positions, which become callbacks only while
 * that position holds an Interaction.
 */
package app.album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.HiddenContentBinding
import app.album.databinding.ProfileCardBinding
import com.lorlera.android.core.domain.album.domain.entities.Interaction
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.base.interfaces.pagination.Pagination
import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import feed.viewholder.HorizontalHiddenViewHolder
import feed.viewholder.InteractionViewHolder

class InteractionAdapter(
    private val items: MutableList<PaginationItem> = mutableListOf(),
    private val onRunPage: () -> Unit,
    private val showDetails: Boolean,
    private val showMedia: Boolean,
    private val onInteractionClicked: (Media) -> Unit,
    private val onAvatarClicked: (User) -> Unit,
    private val onUnhideClicked: (Interaction) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Pagination {
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemList(): MutableList<PaginationItem> = items
    override fun getOnRunPagination(): () -> Unit = onRunPage
    override fun insertLoading() = Pagination.DefaultImpls.insertLoading(this)
    override fun insertRetry() = Pagination.DefaultImpls.insertRetry(this)
    override fun removeLoading() = Pagination.DefaultImpls.removeLoading(this)
    override fun removeRetry() = Pagination.DefaultImpls.removeRetry(this)
    override fun runPagination(constant: Int, lastIndex: Int) = Pagination.DefaultImpls.runPagination(this, constant, lastIndex)

    /**
     * Yields null when the item at this position is not an Interaction, so such positions bind
     * nothing and ignore clicks.
     */
    private val Int.interaction get() = itemList[this] as? Interaction

    override fun getItemCount() = itemList.size

    /**
     * Any non-Interaction item gets DEFAULT, so it receives a profile card holder that stays
     * unbound.
     */
    override fun getItemViewType(position: Int): Int =
        position.interaction?.let { (if (it.item.isHidden) ItemViewType.HIDDEN else ItemViewType.DEFAULT).ordinal }
            ?: ItemViewType.DEFAULT.ordinal

    fun clearItems() {
        itemList.clear()
        notifyDataSetChanged()
    }

    /**
     * Mutates the caller-supplied items list in place instead of swapping it, then redraws every
     * row.
     */
    fun replaceItems(newItemList: List<Interaction>) {
        itemList.clear()
        itemList += newItemList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Passes the list's last index as the first argument and the bound position as the second.
        runPagination(itemList.lastIndex, position)

        position.interaction?.let {
            when (holder) {
                is HorizontalHiddenViewHolder -> holder.bind(it)
                is InteractionViewHolder -> holder.bind(it, showDetails, showMedia)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater comes from the first parent's context and is reused for every later holder.
        if (!(::layoutInflater.isInitialized)) layoutInflater = LayoutInflater.from(parent.context)

        return if (viewType == ItemViewType.HIDDEN.ordinal) {
            HorizontalHiddenViewHolder(HiddenContentBinding.inflate(layoutInflater, parent, false)) { position ->
                position.interaction?.let { onUnhideClicked(it) }
            }
        } else {
            // The first lambda handles card clicks through the interaction's media and the
            // trailing one avatar clicks through its user; a null media or user drops the click.
            InteractionViewHolder(ProfileCardBinding.inflate(layoutInflater, parent, false), { position ->
                position.interaction?.media?.let { onInteractionClicked(it) }
            }) { position ->
                position.interaction?.user?.let { onAvatarClicked(it) }
            }
        }
    }

    private enum class ItemViewType {
        DEFAULT, HIDDEN
    }
}
