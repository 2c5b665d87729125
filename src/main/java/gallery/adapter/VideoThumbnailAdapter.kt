package gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.ShapedImageBinding
import com.lorlera.android.feature.camera.presentation.models.VideoThumbnail
import gallery.viewholder.VideoThumbnailViewHolder

/**
 * Shows the [VideoThumbnail] items and lets the user select one
 * of the thumbnails that has an image
 */
class VideoThumbnailAdapter(
	private val thumbnails: List<VideoThumbnail>,
	private val onItemClicked: () -> Unit
) : RecyclerView.Adapter<VideoThumbnailViewHolder>() {

	// set the layout inflater to create views from xml layouts
	private lateinit var layoutInflater: LayoutInflater

	// check if none of the thumbnails has an image
	fun hasNoImages(): Boolean {
		// Also true for an empty list.
		return thumbnails.all { it.image == null }
	}

	override fun onBindViewHolder(holder: VideoThumbnailViewHolder, position: Int) {
		thumbnails[position].let { holder.bind(it) }
	}

	// count the views under this adapter
	override fun getItemCount(): Int = thumbnails.count()

	// inflate the views from the xml layout
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoThumbnailViewHolder {

		if (!::layoutInflater.isInitialized) {
			layoutInflater = LayoutInflater.from(parent.context)
		}

		// Inflate the views
		val binding = ShapedImageBinding.inflate(layoutInflater, parent, false)
		return VideoThumbnailViewHolder(binding) {
			val target = thumbnails.getOrNull(it)

			// Thumbnails without an image, and positions outside the list, ignore the click.
			if (target?.image != null) {

				// Clears the previous selection first so at most one thumbnail is selected.
				// Clicking the already selected one clears it and then toggles it back on, so it
				// stays selected.
				unselectFirst(thumbnails)
				target.isSelected = target.isSelected.not()

				// update the thumbnails with the selected states
				notifyItemChanged(it)
				onItemClicked()
			}
		}
	}

	// unselect the first selected element
	private fun unselectFirst(list: List<VideoThumbnail>) {
		list.find { it.isSelected }?.run {
			isSelected = false
			// Redraws the old row so its cleared state shows.
			notifyItemChanged(list.indexOf(this))
		}
	}
}
