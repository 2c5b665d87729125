/*
 * Binds the album summary header. It shows a fixed title and subtitle taken from string resources,
 * and forwards taps on the subtitle to onItemClicked.
 */
package album.summary.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.AlbumHeaderBinding
import app.resources3.StringResources
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class AlbumHeaderViewHolder(
    private val viewBinding: AlbumHeaderBinding,
    private val onItemClicked: () -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * The listener is set once per holder rather than in bind, so rebinding the holder never adds
     * another listener.
     */
    init {
        viewBinding.albumSubtitle.setSafeOnClickListener {
            onItemClicked.invoke()
        }
    }

    fun bind() {
        viewBinding.root.run {
            setTitle(resources.getString(StringResources.title))
            setSubtitle(resources.getString(StringResources.subtitle))
        }
    }

    private fun setSubtitle(text: String) {
        viewBinding.albumSubtitle.text = text
    }

    private fun setTitle(text: String) {
        viewBinding.title.text = text
    }
}
