/*
 * Shows album summaries in a RecyclerView as a flat row list: a current-albums header, the current
 * albums, then a past-albums header and past albums if any exist, then a footer row when no album
 * is joined. buildItems produces that list, and the constructor, updateItems and setEditingMode
 * all rebuild through it. removeItem edits the built list in place with per-row notifications.
 * Each row's viewType selects its holder in onCreateViewHolder. Taps on summary rows are looked up
 * by index in the current items and sent to delete in editing mode or to open otherwise.
 */
package adapters

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AlbumHeaderBinding
import app.binding.GuestListItemBinding
import app.binding.JoinButtonBinding
import extensions.containsAlbums
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import models.AlbumListItem
import resources.Strings
import album.summary.viewholder.AlbumHeaderViewHolder
import album.summary.viewholder.AlbumSummaryViewHolder
import album.summary.viewholder.JoinButtonViewHolder
import album.summary.viewholder.JoinStatusViewHolder

class AlbumListAdapter(
    items: List<AlbumListItem>,
    private var isEditingMode: () -> Boolean,
    private val onJoinClicked: () -> Unit,
    private val onCreateOwnAlbumClicked: () -> Unit,
    private val onItemClicked: (String) -> Unit,
    private val onDeleteClicked: (String) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var layoutInflater: LayoutInflater

    private var items: List<AlbumListItem> = buildItems(items)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(i: Int): Int {
        // A header's type is the number it was built with, so the current header (0) and past
        // header (1) get different holders.
        return when (items[i]) {
            is AlbumListItem.AlbumSummaryState -> (items[i] as? AlbumListItem.AlbumSummaryState)?.viewType ?: 2
            is AlbumListItem.Header -> (items[i] as? AlbumListItem.Header)?.viewType ?: 0
            else -> (items[i] as? AlbumListItem.Footer)?.viewType ?: 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (!this::layoutInflater.isInitialized) layoutInflater = LayoutInflater.from(parent.context)

        // 0 gives the join button, 1 the join status, 2 an album summary, and any other type,
        // including the footer's 3, the header holder with the create-own-album action.
        return when (i) {
            0 -> {
                JoinButtonViewHolder(JoinButtonBinding.inflate(layoutInflater, parent, false)) { onJoinClicked() }
            }
            1 -> {
                JoinStatusViewHolder(JoinButtonBinding.inflate(layoutInflater, parent, false))
            }
            2 -> {
                AlbumSummaryViewHolder(GuestListItemBinding.inflate(layoutInflater, parent, false)) { index ->
                    val album = items.getOrNull(index) as? AlbumListItem.AlbumSummaryState
                    album?.let {
                        when {
                            // In editing mode, taps on joined albums are ignored, so only albums
                            // that are not joined can be deleted.
                            isEditingMode() && !it.isJoined -> onDeleteClicked(it.id)
                            !isEditingMode() -> onItemClicked(it.id)
                            else -> null
                        }
                    }
                }
            }
            else -> AlbumHeaderViewHolder(AlbumHeaderBinding.inflate(layoutInflater, parent, false)) { onCreateOwnAlbumClicked() }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = items[i]
        when (holder) {
            is JoinButtonViewHolder -> holder.bind(item as? AlbumListItem.Header)
            is JoinStatusViewHolder -> holder.bind(item as? AlbumListItem.Header)
            is AlbumSummaryViewHolder -> holder.bind(item as? AlbumListItem.AlbumSummaryState)
            is AlbumHeaderViewHolder -> holder.bind()
        }
    }

    fun buildItems(list: List<AlbumListItem>): List<AlbumListItem> {
        val newItems = mutableListOf<AlbumListItem>()
        val pastItems = mutableListOf<AlbumListItem>()
        val footerItems = mutableListOf<AlbumListItem>()
        // Only albums are kept, so passing an already built list with headers and footer rebuilds
        // it without duplicating them.
        val albums = list.filterIsInstance<AlbumListItem.AlbumSummaryState>()
        var hasJoined = false

        albums.forEach { item ->
            item.isEditingMode = isEditingMode()
            if (!hasJoined && item.isJoined) hasJoined = true
            if (isPastDate(item.date, item.dateFormat)) pastItems.add(item)
            else newItems.add(item)
        }

        // The current header is added even when there are no current albums.
        newItems.add(0, AlbumListItem.Header(Strings.currentAlbumsTitle, 0))

        if (pastItems.isNotEmpty()) pastItems.add(0, AlbumListItem.Header(Strings.pastAlbumsTitle, 1))

        // Example: one current and one past album, none joined, gives [Header0, current, Header1,
        // past, Footer].
        if (!hasJoined) footerItems.add(AlbumListItem.Footer(3))

        return newItems + pastItems + footerItems
    }

    fun removeItem(id: String) {
        val list = items.toMutableList()
        // The id must exist; otherwise indexOfFirst returns -1 and removeAt throws.
        val deleteIndex = items.indexOfFirst { it is AlbumListItem.AlbumSummaryState && it.id == id }
        list.removeAt(deleteIndex)
        items = list
        this.notifyItemRemoved(deleteIndex)

        // Drop a section header that no longer has albums below it
        val possibleHeaderIndex = deleteIndex - 1
        // Example: in [H0, A, H1, B, F], removing B (index 3) leaves [H0, A, H1, F], so H1 is at
        // index 2 with the Footer after it, and H1 is dropped. The index > 0 check means the
        // header at position 0 is never removed.
        val headerIndexToRemove = when {
            possibleHeaderIndex > 0 && list[possibleHeaderIndex] is AlbumListItem.Header &&
                list.getOrNull(deleteIndex) !is AlbumListItem.AlbumSummaryState -> possibleHeaderIndex
            else -> null
        }

        headerIndexToRemove?.let { index ->
            list.removeAt(index)
            items = list
            this.notifyItemRemoved(index)
        }
    }

    fun hasAlbums(): Boolean = items.containsAlbums()

    /**
     * Empty or unparsable dates count as current, and so does any date that falls today.
     */
    fun isPastDate(date: String, modelDateFormat: String): Boolean {
        return try {
            if (date.isNotEmpty()) {
                val format = SimpleDateFormat(modelDateFormat)
                val dateToCompare = format.parse(date)
                !DateUtils.isToday(dateToCompare.time) && dateToCompare.before(Date())
            } else false
        } catch (e: ParseException) {
            e.printStackTrace()
            false
        }
    }

    fun setEditingMode(isEditing: Boolean) {
        isEditingMode = { isEditing }
        // Rebuilding from the built list works because buildItems keeps only the albums.
        updateItems(items)
    }

    fun updateItems(list: List<AlbumListItem>) {
        items = buildItems(list)
        // This is a full refresh with no diffing, so every visible row is rebound.
        this.notifyDataSetChanged()
    }

}
