/*
 * Binds one media file into a grid cell: its thumbnail, a selection mark, a video icon and a
 * duration label. The holder's mediaType is fixed at construction and decides whether a duration
 * is ever shown, while each file's isVideo flag only controls the icon. Taps on the image report
 * the adapter position to the caller.
 */
package gallery.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.helpers.formatDuration
import app.toolbar.Drawables
import app.camera.binding.ItemMediaBinding
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import media.MediaFile
import media.MediaType

class MediaViewHolder(
    private val viewBinding: ItemMediaBinding,
    private val mediaType: MediaType,
    private val onItemClicked: (position: Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {
    init {
        viewBinding.imageView.setSafeOnClickListener { onItemClicked(bindingAdapterPosition) }
    }

    private var imageUrl: String? = null
    private var durationMs: Long = 0

    fun bind(media: MediaFile) {
        loadImage(media.uri.toString())

        viewBinding.selected.visibleOrGone(media.isSelected)
        setVideoIconVisible(media.isVideo)
        setDuration(media.size)
    }

    fun loadImage(url: String?) {
        if (!url.isNullOrEmpty()) {
            viewBinding.imageView.loadUrl(
                url = url,
                placeholder = Drawables.drawableFirst
            )
        }
        imageUrl = url
    }

    fun setDuration(durationMs: Long) {
        // The label is filled and shown only for a VIDEO holder with a non-negative value; in
        // every other case this method does not change its text or visibility.
        if (durationMs >= 0 && mediaType == MediaType.VIDEO) {
            viewBinding.durationText.text = durationMs.formatDuration()
            viewBinding.durationText.visible()
        }
        this.durationMs = durationMs
    }

    fun setVideoIconVisible(isVideo: Boolean) {
        viewBinding.videoIcon.visibleOrGone(isVideo)
    }
}
