package gallery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.ItemMediaBinding
import gallery.viewholder.MediaViewHolder
import media.MediaFile
import media.MediaType

class MediaAdapter(
	private val selectionLimit: Int,
	private val mediaType: MediaType,
	private val items: () -> List<MediaFile>,
	private val selectedItemsCount: () -> Int,
	private val onItemClicked: (MediaFile) -> Unit
) : RecyclerView.Adapter<MediaViewHolder>() {

	// set the layout inflater to create views from xml layouts
	private lateinit var layoutInflater: LayoutInflater

	override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
		// Bind item value to the views
		items()[position].let { holder.bind(it) }
	}

	/**
	 * The list is read fresh on each call, so changes need a notify call.
	 */
	override fun getItemCount(): Int = items().size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
		// set inflater with ViewGroup context
		if (!::layoutInflater.isInitialized) {
			layoutInflater = LayoutInflater.from(parent.context)
		}

		// inflate views from xml layout
		val binding = ItemMediaBinding.inflate(layoutInflater, parent, false)
		return MediaViewHolder(binding, mediaType) {
			items().getOrNull(it)?.let { media ->
				// toggle only if the media is already selected or the selection limit is not reached
				if (media.isSelected || selectedItemsCount() < selectionLimit) {
					// Videos never become selected, but the click is still reported.
					media.isSelected = !media.isSelected && !media.isVideo
					onItemClicked(media)
				}
				// Only image rows change state, so only they are redrawn.
				if (!media.isVideo) {
					notifyItemChanged(it)
				}
			}
		}
	}
}
