package gallery.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.FolderItemBinding
import gallery.viewholder.FolderViewHolder
import java.util.concurrent.ConcurrentHashMap
import media.MediaFolder

/**
 * Bind the data from the [MediaFolder] to the views
 * Set the count of the views to the number of the folders
 */
class FolderAdapter(
	var folders: List<MediaFolder> = listOf(),
	private val selectedFilesMap: () -> ConcurrentHashMap<String, MutableList<Uri>>,
	private val onItemClicked: (MediaFolder) -> Unit,
): RecyclerView.Adapter<FolderViewHolder>() {

	// layout inflater to create views from xml layout, created on first use
	private lateinit var layoutInflater: LayoutInflater

	override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
		// bind folder data to the view
		folders[position].let { holder.bind(it) }
	}

	override fun getItemCount(): Int = folders.size

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
		// Created once from the first parent's context and reused for every later holder.
		if (!::layoutInflater.isInitialized) {
			layoutInflater = LayoutInflater.from(parent.context)
		}

		// inflate binding
		val binding = FolderItemBinding.inflate(layoutInflater, parent, false)
		// The map is passed as a function so the holder reads the current selection when it needs
		// it.
		return FolderViewHolder(binding, selectedFilesMap) {
			// Looks up the folder at click time and ignores positions outside the list, such as
			// one from a stale holder after the folders were replaced.
			folders.getOrNull(it)?.let(onItemClicked)
		}
	}
}
