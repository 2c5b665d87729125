/*
 * Shows a media's small thumbnail with a loading spinner and a video icon for non-photo media, but
 * only when the media's user has a valid status; otherwise it clears the image, spinner and icon.
 * Taps on the image report the holder's adapter position through the supplied callback.
 */
package feed.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.ProgressImageBinding
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

class MediaThumbnailViewHolder(
    private val binding: ProgressImageBinding,
    private val onItemClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    // Last url requested for the thumbnail
    private var lastUrl: String? = null

    init {
        // The position is read when the click happens, not when the listener is set, so the
        // callback gets the holder's current place in the adapter.
        binding.image.setSafeOnClickListener { onItemClicked.invoke(bindingAdapterPosition) }
    }

    private fun loadThumbnail(url: String?) {
        // The spinner shows only when there is a url to load; both load callbacks hide it, so it
        // goes away on success and on failure alike.
        binding.progress.visibleOrGone(!url.isNullOrEmpty())
        if (!url.isNullOrEmpty()) {
            binding.image.loadUrl(
                url, true,
                {
                    binding.progress.gone()
                },
                {
                    binding.progress.gone()
                }
            )
        } else {
            binding.image.setImageDrawable(null)
        }
        lastUrl = url
    }

    fun bind(media: Media) {
        // A null user makes this comparison false, so the media is then treated as not valid.
        if (media.user?.hasValidStatus() == true) {
            loadThumbnail(media.smallUrl)
            setVideoIconVisible(!media.isPhotoType())
        } else {
            binding.progress.gone()
            binding.videoIcon.gone()
            binding.image.setImageDrawable(null)
        }
    }

    fun setVideoIconVisible(isVisible: Boolean) {
        binding.videoIcon.visibleOrGone(isVisible)
    }
}
