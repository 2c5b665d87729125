/*
 * Drives a paged media grid whose backing list can hold Media alongside other PaginationItem
 * entries; findMedia turns any non-Media entry into null, so such positions get the default view
 * type and no bind. Each Media row is typed as uploading (fake), hidden (media or its user hidden)
 * or default. Each type gets its own view holder and a click lambda that looks the Media up again
 * by position and forwards to the constructor callbacks. Upload progress goes through
 * addOrUpdateUploadingItem and removeUploadingItem, which find fake items by upload queue id;
 * updates send a status payload so only the upload holder rebinds. While shouldRunPagination is
 * set, every full bind also calls runPagination.
 */
package app.album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.CardContainerBinding
import app.album.databinding.DetailRowBinding
import app.album.databinding.ProgressImageBinding
import functions.TriConsumer
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.base.extensions.multiLet
import com.bravatec.android.lib.base.interfaces.pagination.Pagination
import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import feed.viewholder.ClickableCardViewHolder
import feed.viewholder.MediaThumbnailViewHolder
import feed.viewholder.MediaUploadViewHolder
import logging.Logger

class PaginatedMediaAdapter(
    private val items: MutableList<PaginationItem> = mutableListOf(),
    private val onRunPage: () -> Unit,
    private val onItemClicked: (String) -> Unit,
    private val onRetryClicked: (Long) -> Unit,
    private val onUnhideClicked: TriConsumer<String, String?, Boolean, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Pagination {

    /**
     * Payload marker sent by addOrUpdateUploadingItem on updates and recognised by the
     * three-argument onBindViewHolder.
     */
    private companion object {
        const val PAYLOAD_UPLOAD_STATUS = "PAYLOAD_UPLOAD_STATUS"
    }

    /**
     * getItemViewType returns these ordinals and onCreateViewHolder compares against them; for
     * example a hidden Media yields 1.
     */
    enum class ViewType {
        DEFAULT, HIDDEN, UPLOADING
    }

    private lateinit var layoutInflater: LayoutInflater

    /**
     * itemList, used throughout this class, is this same list, so replaceItems, clearItems and the
     * upload methods mutate the list given to the constructor.
     */
    override fun getItemList(): MutableList<PaginationItem> = items
    override fun getOnRunPagination(): () -> Unit = onRunPage
    override fun insertLoading() = Pagination.DefaultImpls.insertLoading(this)
    override fun insertRetry() = Pagination.DefaultImpls.insertRetry(this)
    override fun removeLoading() = Pagination.DefaultImpls.removeLoading(this)
    override fun removeRetry() = Pagination.DefaultImpls.removeRetry(this)
    override fun runPagination(constant: Int, lastIndex: Int) = Pagination.DefaultImpls.runPagination(this, constant, lastIndex)

    /**
     * Off by default; while true, each full bind calls runPagination before the row is filled, but
     * payload-only binds do not.
     */
    var shouldRunPagination: Boolean = false

    override fun getItemCount(): Int = itemList.size

    /**
     * Example: a Media whose own isHidden is false but whose user is hidden gives HIDDEN (1). A
     * fake Media is UPLOADING even if hidden, because the fake check runs first. A non-Media item
     * gives DEFAULT.
     */
    override fun getItemViewType(position: Int): Int {
        val item = findMedia(position)
        val type = if (item?.isFake() == true) {
            ViewType.UPLOADING
        } else {
            val isHidden = item?.isHidden == true || item?.user?.isHidden == true
            if (isHidden) ViewType.HIDDEN else ViewType.DEFAULT
        }
        return type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        return if (viewType == ViewType.UPLOADING.ordinal) {
            val binding = DetailRowBinding.inflate(layoutInflater, parent, false)
            // An upload row opens only once its status reports completed and not failed, so taps
            // on rows still uploading or failed do nothing.
            val onItemClick = { position: Int ->
                val media = findMedia(position)
                if (media != null && media.uploadStatus?.isCompleted() == true
                    && media.uploadStatus?.isError() != true
                ) {
                    onItemClicked(media.id)
                }
            }

            // Retry fires only for a failed upload that has a queue id; the value passed back is
            // that Long queue id, not the media id.
            val onRetry: (Int) -> Unit = { position: Int ->
                findMedia(position)?.uploadStatus?.apply {
                    if (isError()) {
                        this.queueItemId?.let {
                            onRetryClicked(it)
                        }
                    }
                }
            }

            MediaUploadViewHolder(binding, onItemClick, onRetry)
        } else if (viewType == ViewType.HIDDEN.ordinal) {
            val binding = CardContainerBinding.inflate(layoutInflater, parent, false)
            // Passes the media id, the user id as a string (null when there is no user) and
            // whether the user, not just the media, is hidden.
            val onClick: (Int) -> Unit = { position: Int ->
                findMedia(position)?.let {
                    val id = it.id
                    val userId = it.user?.id?.toString()
                    onUnhideClicked.invoke(id, userId, it.user?.isHidden == true)
                }
            }
            ClickableCardViewHolder(binding, onClick)
        } else {
            val binding = ProgressImageBinding.inflate(layoutInflater, parent, false)
            // A default row opens the media only when its user has a valid status, so a missing
            // user also blocks the click.
            val onClick: (Int) -> Unit = { position: Int ->
                findMedia(position)?.let {
                    if (it.user?.hasValidStatus() == true) {
                        onItemClicked(it.id)
                    }
                }
            }
            MediaThumbnailViewHolder(binding, onClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (shouldRunPagination) {
            runPagination(itemList.lastIndex, position)
        }

        // Only upload and thumbnail holders receive data here; hidden cards and non-Media
        // positions get no bind call.
        findMedia(position)?.let {
            if (holder is MediaUploadViewHolder) {
                holder.bind(it)
            } else if (holder is MediaThumbnailViewHolder) {
                holder.bind(it)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is inspected; any other or missing payload goes to super, which
        // does a full bind through the two-argument overload.
        when (payloads.getOrNull(0) as? String) {
            PAYLOAD_UPLOAD_STATUS -> {
                val viewHolderResult = multiLet(
                    itemList.getOrNull(position) as? Media,
                    holder as? MediaUploadViewHolder
                ) { (media, uploadViewHolder) ->
                    (uploadViewHolder as MediaUploadViewHolder).bind(media as Media)
                }

                // When multiLet yields null, the code falls back to the default payload handling
                // in super.
                if (viewHolderResult == null) {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }


    /**
     * Replaces the item with the same upload queue id, or adds the item at the top of itemList
     * and then runs [function].
     */
    fun addOrUpdateUploadingItem(uploadItem: Media, function: (() -> Unit)? = null) {
        // Matches on upload queue id. A null id on uploadItem also matches the first fake Media
        // whose status or queue id is null.
        val previousIndex =
            itemList.indexOfFirst {
                (it as? Media)?.let { media -> media.isFake() && media.uploadStatus?.queueItemId == uploadItem.uploadStatus?.queueItemId } == true
            }.let {
                // indexOfFirst gives -1 when nothing matches, which is mapped to null. Example:
                // with [fake queue 5, B], an item with queue 5 replaces index 0 and the size stays
                // 2, while queue 7 goes in at index 0, the size becomes 3 and function runs.
                if (it > -1) it else null
            }
        if (previousIndex != null) {
            Logger.tag("QUEUE_FLOW").log("{grid.ADAPTER}: updateUploadingItem")
            itemList[previousIndex] = uploadItem
            // The update sends the payload so only the upload holder refreshes its status;
            // function is not run on this path.
            notifyItemChanged(previousIndex, PAYLOAD_UPLOAD_STATUS)
        } else {
            Logger.tag("QUEUE_FLOW").log("{grid.ADAPTER}: addUploadingItem")
            itemList.add(0, uploadItem)
            // Inserting at the top shifts every existing position down by one.
            notifyItemInserted(0)
            function?.invoke()
        }

    }

    /**
     * Removes all items from itemList and refreshes the list.
     */
    fun clearItems() {
        itemList.clear()
        // A full refresh is used because every previous position is gone.
        notifyDataSetChanged()
    }

    /**
     * Removes the item with the same upload queue id from itemList, if present.
     */
    fun removeUploadingItem(uploadItem: Media) {
        val previousIndex =
            itemList.indexOfFirst {
                (it as? Media)?.let { media -> media.isFake() && media.uploadStatus?.queueItemId == uploadItem.uploadStatus?.queueItemId } == true
            }.let {
                // Uses the same queue-id match as addOrUpdateUploadingItem; when no fake item
                // matches, nothing changes and nothing is notified.
                if (it != -1) it else null
            }

        if (previousIndex != null) {
            Logger.tag("QUEUE_FLOW").log("{grid.ADAPTER}: removeUploadingItem")
            itemList.removeAt(previousIndex)
            notifyItemRemoved(previousIndex)
        }
    }

    /**
     * Swaps the whole contents in place and refreshes everything; addAll copies the elements, so
     * later changes to newItemList do not reach the adapter.
     */
    fun replaceItems(newItemList: List<Media>) {
        itemList.apply {
            clear()
            addAll(newItemList)
        }

        notifyDataSetChanged()
    }

    /**
     * Throws for an out-of-range position and returns null for any non-Media item at that
     * position.
     */
    private fun findMedia(position: Int) = itemList[position] as? Media

}
