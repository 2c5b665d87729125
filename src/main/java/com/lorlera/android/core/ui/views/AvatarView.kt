/*
 * Shows a loaded image or a letter on a colored card background, with an optional icon. Each
 * property writes straight into the binding and hides the image or icon when it has no value.
 */
package com.lorlera.android.core.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import databinding.ViewAvatarBinding
import resources.R
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.visibleOrGone

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: ViewAvatarBinding =
        ViewAvatarBinding.inflate(LayoutInflater.from(context), this, true)

    var icon: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            binding.icon.visibleOrGone(value != null)
        }
    var image: Drawable?
        get() = binding.image.drawable
        set(value) {
            binding.image.setImageDrawable(value)
            binding.image.visibleOrGone(value != null)
        }

    var color: ColorStateList?
        get() = binding.root.cardBackgroundColor
        set(value) {
            // A null color falls back to transparent, so the card background is always set.
            binding.root.setCardBackgroundColor(value ?: ColorStateList.valueOf(Color.TRANSPARENT))
        }

    var imageUrl: String? = null
        set(value) {
            // loadUrl is called even for a null or empty value, and in that case the image view is
            // then hidden.
            binding.image.loadUrl(value)
            binding.image.visibleOrGone(!value.isNullOrEmpty())
            field = value
        }

    var letter: String? = null
        set(value) {
            // Clearing imageUrl hides the image view, so the letter and the URL image never stay
            // shown together.
            imageUrl = null
            binding.letter.text = value
            field = value
        }


    /**
     * A non-empty url only sets imageUrl and leaves the letter and color as they were. Otherwise,
     * for example with url "" and name "A", the letter "A" is shown and the card takes the given
     * color.
     */
    fun showContent(url: String? = null, name: String? = null, @ColorInt color: Int) =
        if (!url.isNullOrEmpty()) {
            imageUrl = url
        } else {
            letter = name
            this.color = ColorStateList.valueOf(color)
        }

    init {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.AvatarView, defStyleAttr, 0).run {
                // letter is applied first because its setter hides the image view; setting image
                // afterwards lets an avatarImage attribute stay visible.
                letter = getString(R.styleable.AvatarView_avatarLetter)
                color = ColorStateList.valueOf(getColor(R.styleable.AvatarView_avatarColor, Color.TRANSPARENT))
                image = getDrawable(R.styleable.AvatarView_avatarImage)
                icon = getDrawable(R.styleable.AvatarView_avatarIcon)
                recycle()
            }
        }
    }

}
