/*
 * Shows one video thumbnail bitmap with an optional selection border, and reports taps on the
 * whole row by adapter position.
 */
package gallery.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.ShapedImageBinding
import com.lorlera.android.feature.camera.presentation.models.VideoThumbnail
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrGone

class VideoThumbnailViewHolder(
    private val viewBinding: ShapedImageBinding,
    private val onItemClicked: (position: Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {
    init {
        itemView.setSafeOnClickListener {
            onItemClicked(bindingAdapterPosition)
        }
    }

    fun bind(thumbnail: VideoThumbnail) = with(viewBinding) {
        // Both conditions must hold, so a selected thumbnail with a null image shows no border.
        selectedBorder.visibleOrGone(thumbnail.isSelected && thumbnail.image != null)
        imageView.setImageBitmap(thumbnail.image)
    }
}
