/*
 * Shows one zoomable media image and reports zoom changes and double taps to the caller along with
 * the row's adapter position. zoomScale mirrors the latest factor from the view so that a double
 * tap can decide whether to undo the zoom.
 */
package feed.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.extensions.loadUrl
import app.album.databinding.ZoomBinding
import app.ui.MultiClickListener

class ZoomViewHolder(
    private var viewBinding: ZoomBinding,
    onDoubleClicked: (Int, Boolean) -> Unit,
    isDoingZoom: (Boolean, Float) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    var sourceUrl: String
    private var zoomScale: Float = 0f

    fun loadSource(source: String) {
        with(viewBinding.source) {
            loadUrl(source)

            sourceUrl = source
        }
    }

    fun resetZoom() {
        viewBinding.source.resetZoom()
    }

    init {
        val zoomView = viewBinding.source

        // Each zoom callback stores the factor before forwarding it, so onMultiClick sees the
        // latest scale.
        zoomView.setDoingZoom { doingZoom, zoomFactor ->
            zoomScale = zoomFactor
            isDoingZoom(doingZoom, zoomFactor)
        }

        zoomView.setOnClickListener(object : MultiClickListener() {
            override fun onSingleClick(v: View) = Unit

            override fun onMultiClick(v: View) {
                // A double tap while zoomed in resets the zoom
                if (zoomScale > 1f) {
                    // The view is reset, the caller is told with true, and zoomScale is set to 1f
                    // locally.
                    zoomView.resetZoom()
                    onDoubleClicked(bindingAdapterPosition, true)
                    zoomScale = 1f
                } else {
                    // At 1f or below, including the initial 0f before any zoom callback, nothing
                    // is reset and false is reported.
                    onDoubleClicked(bindingAdapterPosition, false)
                }
            }
        })

        sourceUrl = ""
    }

    fun bindMedia(media: Media) {
        loadSource(media.bigUrl)
    }
}
