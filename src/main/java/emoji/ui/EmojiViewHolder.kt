/*
 * Shows one emoji bitmap in a square RecyclerView cell and reports taps to a callback by adapter
 * position. The click is wired once in init, and bind reapplies image, padding and size each time
 * the holder is reused.
 */
package emoji.ui

import android.graphics.Bitmap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.SingleImageBinding
import app.editor.ImageItem
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.toPx

class EmojiViewHolder(
    private val viewBinding: SingleImageBinding,
    private val onItemClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    private var bitmap: Bitmap? = null

    init {
        with(viewBinding) {
            emoji.setSafeOnClickListener {
                // The position is read on each click, so it follows item moves; it may be
                // NO_POSITION while the holder is unbound.
                onItemClicked.invoke(bindingAdapterPosition)
            }
        }
    }

    fun bind(emoji: ImageItem) = with(viewBinding) {
        this.emoji.run {
            setBitmap(emoji.bitmap)
            // Four emojis fit across the screen width
            val emojiSize = context.resources.displayMetrics.widthPixels / 4

            val padding = 8.0f.toPx()
            setPadding(padding, padding, padding, padding)

            // For example, a 1080 px wide screen gives a 270 px square.
            layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                height = emojiSize
                width = emojiSize
            }
        }
    }

    /**
     * Null clears the image.
     */
    fun setBitmap(bitmap: Bitmap?) {
        viewBinding.emoji.setImageBitmap(bitmap)
        this.bitmap = bitmap
    }
}
