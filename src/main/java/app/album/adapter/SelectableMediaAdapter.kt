/*
 * Shows DownloadableMedia items as selectable image rows and reports each tap to onClickItem with
 * the item and its position. Selection changes are pushed as a payload, so bound holders only
 * update their selection state instead of rebinding the whole row.
 */
package app.album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import album.media.viewholder.MediaViewHolder
import app.album.databinding.ImageLoadingBinding
import com.lorlera.android.features.feature.album.presentation.model.DownloadableMedia

class SelectableMediaAdapter(
    private val items: List<DownloadableMedia>,
    private val onClickItem: (DownloadableMedia, Int) -> Unit
): RecyclerView.Adapter<MediaViewHolder>() {

    /**
     * Sent by both notify methods below and recognised by the payload overload of
     * onBindViewHolder.
     */
    private companion object {
        const val PAYLOAD_SELECT_UNSELECT_ITEM = "PAYLOAD_SELECT_UNSELECT_ITEM"
    }

    private lateinit var layoutInflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = ImageLoadingBinding.inflate(layoutInflater, parent, false)
        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        // position is captured at bind time, so a click reports the index from the row's last full
        // bind.
        holder.bind(items[position], onClickItem = { downloadable ->
            onClickItem(downloadable, position)
        })
    }

    override fun onBindViewHolder(
        holder: MediaViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (payloads.getOrNull(0) as? String) {
            // The partial update only applies the item's isSelected, while an out-of-range
            // position falls back to super's handling.
            PAYLOAD_SELECT_UNSELECT_ITEM -> {
                val item = items.getOrNull(position)
                if (item != null) {
                    holder.updateSelection(item.isSelected)
                } else {
                    super.onBindViewHolder(holder, position, payloads)
                }
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount() = items.size

    fun notifySelectionChanged() {
        // Example: with 5 items the change starts at 0 and covers 5 rows; on an empty list the
        // range's first is 0 and the count is 0.
        items.indices.let { range ->
            notifyItemRangeChanged(
                range.first,
                items.size, // Make sure it's the size of the list and not the index range
                PAYLOAD_SELECT_UNSELECT_ITEM
            )
        }
    }

    fun notifyItemSelectionChanged(position: Int) {
        notifyItemChanged(
            position,
            PAYLOAD_SELECT_UNSELECT_ITEM
        )
    }


}
