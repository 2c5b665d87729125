/*
 * Feeds a RecyclerView of media items, giving each position one of three holders: hidden content,
 * zoomable photo or video player. getItemViewType classifies each item by index, and
 * onCreateViewHolder builds the matching holder. Each holder's callbacks take an adapter position,
 * which is mapped back through getMediaAt so the outer callbacks receive the media id. Each new
 * video holder gets its own ExoPlayer, which is kept in playersList until clearPlayers releases
 * it. mediaList backs every lookup, and removeMedia and replaceMediaList notify the adapter after
 * changing it.
 */
package app.album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.DetailHiddenContentBinding
import app.album.databinding.PlayerBinding
import app.album.databinding.ZoomBinding
import com.lorlera.android.core.domain.album.domain.entities.Media
import feed.viewholder.HiddenMediaViewHolder
import feed.viewholder.VideoViewHolder
import feed.viewholder.ZoomViewHolder
import com.google.android.exoplayer2.ExoPlayer as c0_2

/**
 * The two lists are stored as given rather than copied, so a caller that passes its own lists sees
 * every later add, remove and clear made here.
 */
class MediaAdapter(
    private val mediaList: MutableList<Media> = mutableListOf(),
    private val playersList: MutableList<c0_2> = mutableListOf(),
    private val autoPlay: Boolean,
    private val onDoubleClicked: (String, Boolean) -> Unit,
    private val onFullScreenClicked: (c0_2, (c0_2?) -> Unit) -> Unit,
    private val isDoingZoom: (Boolean, Float) -> Unit,
    private val onUnhideClicked: Function3<String, String?, Boolean, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only video holders react; any other holder is ignored.
     */
    fun updatePlayerPosition(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is VideoViewHolder -> {
                holder.applyMargin(position)
            }
        }
    }

    /**
     * Created from the first parent's context in onCreateViewHolder and reused for every later
     * inflation.
     */
    private lateinit var layoutInflater: LayoutInflater

    fun removeMedia(photoId: String) {
        // Expects photoId to be in the list; the same index is removed and passed to
        // notifyItemRemoved, so the right row is animated out.
        val position = mediaList.indexOfFirst { it.id == photoId }
        mediaList.removeAt(position)
        notifyItemRemoved(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val media = mediaList[position]
        when (holder) {
            is HiddenMediaViewHolder -> holder.bindMedia(media)
            is ZoomViewHolder -> holder.bindMedia(media)
            is VideoViewHolder -> holder.bind(media)
        }
    }

    override fun getItemCount() = mediaList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (!this::layoutInflater.isInitialized) {
            this.layoutInflater = LayoutInflater.from(parent.context)
        }
        // Any view type other than hidden or photo gets a video holder
        return when (viewType) {
            ViewType.HIDDEN.ordinal -> {
                val binding = DetailHiddenContentBinding.inflate(layoutInflater, parent, false)
                // A stale position gives null from getMediaAt, so the tap is dropped. The user id
                // is sent as a string or null, and the flag is true only when a user exists and is
                // hidden.
                val onItemClicked : (position: Int) -> Unit = {
                    getMediaAt(it)?.let { media ->
                        onUnhideClicked(media.id, media.user?.id?.toString(), media.user?.isHidden == true)
                    }
                }
                HiddenMediaViewHolder(binding, onItemClicked)
            }
            ViewType.PHOTO.ordinal -> {
                val binding = ZoomBinding.inflate(layoutInflater, parent, false)
                val onDoubleClickedItem : (position: Int, zoomed: Boolean) -> Unit = { position, zoomed ->
                    getMediaAt(position)?.let {
                        // The holder's zoom state is passed through unchanged.
                        onDoubleClicked(it.id, zoomed)
                    }
                }
                ZoomViewHolder(binding, onDoubleClickedItem, isDoingZoom)
            }
            else -> {
                val binding = PlayerBinding.inflate(layoutInflater, parent, false)
                // A double tap on a video always reports zoomed as false.
                val onDoubleClickedItem : (position: Int) -> Unit = {
                    getMediaAt(it)?.let { media ->
                        onDoubleClicked(media.id, false)
                    }
                }
                val onFullScreenClickedItem : (c0_2, (c0_2?) -> Unit) -> Unit = { player, onFullScreenClosed ->
                    onFullScreenClicked(player, onFullScreenClosed)
                }
                val player = c0_2.Builder(parent.context).build().apply {
                    setRepeatMode(2)
                }
                // A player is added for each video holder created and is released only by
                // clearPlayers, so the list grows with holder creation, not with item count.
                playersList.add(player)
                VideoViewHolder(binding, autoPlay, onDoubleClickedItem, onFullScreenClickedItem, player)
            }
        }
    }

    fun getMediaAt(position: Int): Media? {
        return mediaList.getOrNull(position)
    }

    fun indexOfMedia(photoId: String?): Int {
        return mediaList.indexOfFirst { it.id == photoId }
    }

    fun getMediaList(): List<Media> {
        return mediaList
    }

    // Returns the media before the given one, or the one after it when there is none before
    fun getAdjacentMedia(photoId: String): Media? {
        val index = mediaList.indexOfFirst { it.id == photoId }
        val previousMedia = mediaList.getOrNull(index - 1)
        return previousMedia ?: mediaList.getOrNull(index + 1)
    }

    fun clearPlayers() {
        playersList.forEach { it.release() }
        playersList.clear()
    }

    fun replaceMediaList(newItemList: List<Media>) {
        mediaList.clear()
        mediaList.addAll(newItemList)
        // The whole list is swapped, so every row is invalidated rather than individual changes
        // being computed.
        notifyDataSetChanged()
    }

    fun setPlayerMuted(holder: RecyclerView.ViewHolder, mute: Boolean) {
        when (holder) {
            is VideoViewHolder -> holder.setMuted(mute)
        }
    }

    /**
     * Only zoom holders respond, by resetting their zoom; video holders are left as they are.
     */
    fun stopPlayer(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is ZoomViewHolder -> holder.resetZoom()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Video holders are reset before they go back to the pool, so a reused holder starts from
        // a clean state.
        when (holder) {
            is VideoViewHolder -> holder.reset()
        }
        super.onViewRecycled(holder)
    }

    enum class ViewType {
        PHOTO, VIDEO, HIDDEN
    }

    override fun getItemViewType(position: Int): Int {
        val media = mediaList[position]
        // The hidden check runs first, so a hidden photo, or any media whose user is hidden,
        // becomes HIDDEN. The ordinals (PHOTO 0, VIDEO 1, HIDDEN 2) are the values
        // onCreateViewHolder matches on, and VIDEO falls to its else branch.
        return when {
            media.isHidden || media.user?.isHidden == true -> {
                ViewType.HIDDEN
            }
            media.isPhotoType() -> {
                ViewType.PHOTO
            }
            else -> {
                ViewType.VIDEO
            }
        }.ordinal
    }
}
