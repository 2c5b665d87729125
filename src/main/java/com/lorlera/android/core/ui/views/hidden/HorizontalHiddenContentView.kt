/*
 * Shows a bordered card for hidden content with a title and an unhide link, built from a
 * horizontal layout. The texts are built the same way as in HiddenContentView. This class has no
 * show logic, so the caller adds, places and sizes it. Setting contentType rebuilds both texts,
 * and the link runs whatever onUnhideClick holds when tapped.
 */
package com.lorlera.android.core.ui.views.hidden

import aj.HorizontalHiddenContentViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.capitalize
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.styleWithAction
import app.toolbar.Colors
import app.toolbar.Dimens
import app.toolbar.Styles

class HorizontalHiddenContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: HorizontalHiddenContentViewBinding
    var onUnhideClick: (() -> Unit)? = null

    var contentType: ContentType = ContentType.CONTENT
        set(value) {
            // Only the title capitalizes the label; the message inserts it unchanged.
            binding.title.text =
                context.getString(value.resId).capitalize.let { label ->
                    context.getString(Styles.hiddenTitle, label)
                }
            val linkText = context.getString(Styles.unhideAction)
            // linkText goes both into the message and to styleWithAction, so the link span matches
            // text in the message.
            val fullText = context.getString(Styles.hiddenMessage, context.getString(value.resId), linkText)
            binding.message.styleWithAction(
                fullText,
                linkText,
                bold = true
            ) { onUnhideClick?.invoke() }
            // Both texts are built from value, and the field is only stored afterwards.
            field = value
        }

    init {
        binding = HorizontalHiddenContentViewBinding.inflate(LayoutInflater.from(context), this)
        cardElevation = 0f
        strokeWidth = resources.getDimensionPixelOffset(Dimens.strokeWidth)
        // The stroke stays at Colors.stroke, since nothing here switches it off.
        strokeColor = context.color(Colors.stroke)
    }

    /**
     * This enum is separate from HiddenContentView.ContentType, so values of one cannot be passed
     * to the other.
     */
    enum class ContentType(@StringRes val resId: Int) {
        CONTENT(Styles.contentLabel),
        COMMENT(Styles.commentLabel),
        USER(Styles.userLabel)
    }

}
