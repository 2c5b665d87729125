/*
 * Shows one DownloadableMedia as a thumbnail cell with a selection overlay and a video icon. bind
 * applies the selection and the image, then wires a click that forwards the item and rechecks the
 * video icon against the overlay. updateSelection can also be called on its own to toggle the
 * overlay.
 */
package album.media.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.ImageLoadingBinding
import com.lorlera.android.features.feature.album.presentation.model.DownloadableMedia
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class MediaViewHolder(val binding: ImageLoadingBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * These two fields record the last url given to bindImage and the last state given to
     * updateSelection.
     */
    var imageUrl: String? = null
    var selected: Boolean = false

    fun bind(item: DownloadableMedia, onClickItem: (item: DownloadableMedia) -> Unit) {
        updateSelection(item.isSelected)
        bindImage(item.smallUrl)

        binding.firstIcon.visibleOrGone(!item.videoUrl.isNullOrEmpty())

        itemView.setOnClickListener {
            onClickItem(item)

            // Show the video icon only while the selection border is hidden
            if (!item.videoUrl.isNullOrEmpty()) {
                // The overlay is read after onClickItem returns, so any selection change the
                // callback makes synchronously is already reflected here.
                binding.firstIcon.visibleOrGone(
                    !(binding.secondOverlay.visibility == View.VISIBLE)
                )
            }
        }
    }

    private fun bindImage(url: String?) {

        // A null or empty url clears any previous drawable and shows the placeholder color instead
        // of loading an image.
        if (url.isNullOrEmpty()) {
            binding.photoView.setImageDrawable(null)
            binding.photoView.setBackgroundColor(
                binding.root.resources.getColor(
                    album.R.color.imagePlaceholder,
                    null
                )
            )
        } else {
            binding.photoView.loadUrl(
                url,
                true,
                {
                    binding.progressBar.gone()
                },
                {
                    binding.progressBar.gone()
                }
            )
        }
        imageUrl = url
    }

    fun updateSelection(selected: Boolean) {
        binding.secondOverlay.visibility = if (selected) View.VISIBLE else View.GONE
        this.selected = selected
    }
}
