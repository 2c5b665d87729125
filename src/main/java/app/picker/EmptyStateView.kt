/*
 * Empty-state panel that inflates its own layout and, when shown, places itself inside a given
 * container between two vertical positions. show sets the image and text views, then
 * attachToContainer sets y, adds the view and sizes it to the container's width and the remaining
 * height.
 */
package app.picker

import app.databinding.EmptyStateBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visibleOrGone

class EmptyStateView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0 ) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = EmptyStateBinding.inflate(LayoutInflater.from(context), this)


    fun show(
            showImage: Boolean,
            hideImageOnLowDensity: Boolean,
            title: String? = null,
            subtitle: String? = null,
            container: ViewGroup,
            top: Float,
            bottom: Float,
            paddingTop: Int = 0 ) {
        // Only a call made while detached has any effect; calls while attached leave the image and
        // texts unchanged.
        if (parent == null) {
            // Optionally hide the image on screens below xhdpi
            val shouldShowImage = showImage && !(hideImageOnLowDensity && (resources.displayMetrics.densityDpi < 320))
            binding.emptyImage.visibleOrGone(shouldShowImage)
            bindTexts(binding, title, subtitle)
            attachToContainer(container, top, bottom, paddingTop)
        }
    }

    private fun attachToContainer(
            container: ViewGroup,
            top: Float,
            bottom: Float,
            paddingTop: Int ) {
        val defaultPadding = 24.toPx()
        y = top + defaultPadding + paddingTop
        container.addView(this)
        // Set after addView, because a view built in code has no layout params until a parent
        // assigns them.
        layoutParams.width = container.width
        // Example: if 24.toPx() is 72, top 100 and paddingTop 0 give y 172, and bottom 1000 gives
        // a height of 756.
        layoutParams.height = (bottom - y - defaultPadding).toInt()
    }

    private fun bindTexts(binding: EmptyStateBinding, title: String?, subtitle: String?) {
        binding.title.visibleOrGone(!title.isNullOrEmpty())
        binding.title.text = title
        binding.subtitle.visibleOrGone(!subtitle.isNullOrEmpty())
        binding.subtitle.text = subtitle
    }
}
