/*
 * Binds one media folder into a recycler row: the first file's image as the cover, the folder
 * name, the file count, and how many of the folder's files are selected. The selection map is
 * fetched through a supplier on every bind, so each bind reads the map as it is at that moment.
 * Taps on the folder container report only the adapter position, and the caller works out which
 * folder that is.
 */
package gallery.viewholder

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.Drawables
import app.camera.binding.FolderItemBinding
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import java.util.concurrent.ConcurrentHashMap
import media.MediaFolder

class FolderViewHolder(
    private val viewBinding: FolderItemBinding,
    private val selectedFilesMap: () -> ConcurrentHashMap<String, MutableList<Uri>>,
    private val onItemClicked: (position: Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {
    init {
        // bindingAdapterPosition is read when the tap happens, so the index follows later rebinds,
        // and it can be RecyclerView.NO_POSITION while the row is being removed.
        viewBinding.folderContainer.setSafeOnClickListener { onItemClicked(bindingAdapterPosition) }
    }

    private var imageUrl: String? = null
    private var folderName: String? = null
    private var mediaCount: Int = 0
    private var selectedCount: Int = 0

    fun bind(folder: MediaFolder) {
        // If the folder has no files, no image load is requested.
        folder.mediaFiles.firstOrNull()?.let { loadImage(it.uri.toString()) }
        setFolderName(folder.folderName)
        setMediaCount(folder.mediaFiles.size)

        val selectedFiles = selectedFilesMap()
        // Selections are keyed by folder name. The loop visits every entry, but only the matching
        // key sets the count, so a folder with 3 selected Uris shows 3.
        if (selectedFiles.containsKey(folder.folderName)) {
            selectedFiles.forEach { (key, value) ->
                if (key == folder.folderName) {
                    setSelectedCount(value.count())
                }
            }
        } else {
            setSelectedCount(0)
        }
    }

    private fun loadImage(url: String?) {
        if (!url.isNullOrEmpty()) {
            viewBinding.imageView.loadUrl(
                url = url,
                placeholder = Drawables.drawableFirst
            )
        }
        imageUrl = url
    }

    fun setFolderName(folderName: String?) {
        if (folderName != null) {
            viewBinding.folderNameText.text = folderName
        }
        this.folderName = folderName
    }

    fun setMediaCount(mediaCount: Int) {
        viewBinding.mediaCountText.text = mediaCount.toString()
        this.mediaCount = mediaCount
    }

    fun setSelectedCount(selectedCount: Int) {
        this.selectedCount = selectedCount
        // A zero or negative count hides the badge and also clears its text.
        if (selectedCount > 0) {
            viewBinding.selectedCountText.text = "$selectedCount"
            viewBinding.selectedCountText.visible()
        } else {
            viewBinding.selectedCountText.text = ""
            viewBinding.selectedCountText.gone()
        }
    }
}
