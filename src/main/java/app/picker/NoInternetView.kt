/*
 * Offline panel that, when shown while detached, toggles its image, pads all sides by paddingTop,
 * and places itself inside the container below top, sized to the container's width and down toward
 * bottom.
 */
package app.picker

import app.databinding.NoInternetBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visibleOrGone

class NoInternetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = NoInternetBinding.inflate(LayoutInflater.from(context), this)

    fun show(showImage: Boolean, hideImageOnLowDensity: Boolean, container: ViewGroup, top: Float, bottom: Float, paddingTop: Int = 0) {
        if (parent == null) {
            // Optionally hide the image on screens below xhdpi
            val shouldShowImage = showImage && !(hideImageOnLowDensity && (resources.displayMetrics.densityDpi < 320))
            binding.noInternetImage.visibleOrGone(shouldShowImage)
            // Must come before attachToContainer, which reads the view's own paddingTop property
            // rather than the argument.
            setPadding(paddingTop, paddingTop, paddingTop, paddingTop)
            attachToContainer(container, top, bottom)
        }
    }

    private fun attachToContainer(container: ViewGroup, top: Float, bottom: Float) {
        val padding = 48.toPx() + paddingTop
        y = top + padding
        container.addView(this)
        layoutParams.width = container.width
        // Example: if 48.toPx() is 144 and paddingTop is 0, top 100 gives y 244, and bottom 1000
        // gives a height of 1000 - 244 - 72 = 684.
        layoutParams.height = (bottom - y - padding * 0.5).toInt()
    }
}
