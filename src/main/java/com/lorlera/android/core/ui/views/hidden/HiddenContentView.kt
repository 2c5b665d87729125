/*
 * Shows a bordered card that covers part of a container for hidden content, with a title and a
 * message that has a tappable unhide link. show() adds the card to the container only if it has no
 * parent yet, then places and sizes it between two y values. It then sets contentType, whose
 * setter rebuilds both texts from the type's label. The link's click handler reads onUnhideClick
 * only when tapped, so a callback set after contentType still fires.
 */
package com.lorlera.android.core.ui.views.hidden

import aj.HiddenContentViewBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.card.MaterialCardView
import com.bravatec.android.lib.android.extensions.capitalize
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.styleWithAction
import app.toolbar.Colors
import app.toolbar.Dimens
import app.toolbar.Styles

class HiddenContentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding: HiddenContentViewBinding
    /**
     * Invoked from the message's action link; stays null until a caller or show() assigns it.
     */
    var onUnhideClick: (() -> Unit)? = null

    var contentType: ContentType = ContentType.CONTENT
        set(value) {
            // The label is capitalized only for the title; the message below uses the raw label.
            binding.title.text =
                context.getString(value.resId).capitalize.let { label ->
                    context.getString(Styles.hiddenTitle, label)
                }
            // The same linkText is put into the message format and passed to styleWithAction, so
            // the styled span matches text that is really in the message.
            val linkText = context.getString(Styles.unhideAction)
            val fullText =
                context.getString(Styles.hiddenMessage, context.getString(value.resId), linkText)
            binding.message.styleWithAction(
                fullText, linkText, bold = true
            ) { onUnhideClick?.invoke() }
            // The backing field is set last; the texts above read only the new value, not the
            // field.
            field = value
        }

    init {
        // Inflating with this as root attaches the layout's views directly to the card.
        binding = HiddenContentViewBinding.inflate(LayoutInflater.from(context), this)
        cardElevation = 0f
        strokeWidth = resources.getDimensionPixelOffset(Dimens.strokeWidth)
        strokeColor = context.color(Colors.stroke)
    }

    fun show(
        containerView: ViewGroup,
        initialY: Float,
        endY: Float,
        contentType: ContentType,
        yOffset: Int,
        onUnhideClick: (() -> Unit)? = null,
        applyConstraintToContainer: Boolean,
        applyStroke: Boolean
    ) {
        // While the card is attached, a repeat call does nothing, so a new type, callback or
        // stroke choice is ignored until it is removed.
        if (parent == null) {
            attachToContainer(containerView, initialY, endY, yOffset, applyConstraintToContainer)
            this.contentType = contentType
            // A null argument keeps any callback assigned earlier.
            onUnhideClick?.let { this.onUnhideClick = it }
            // Only switches the stroke off; this code never sets it back to Colors.stroke.
            if (!applyStroke) {
                strokeColor = context.color(Colors.noStroke)
            }
        }
    }

    private fun attachToContainer(
        containerView: ViewGroup,
        initialY: Float,
        endY: Float,
        yOffset: Int,
        applyContraints: Boolean
    ) {
        // y includes yOffset before the height is computed, e.g. initialY 100, yOffset 20, endY
        // 400 gives y 120 and height 280.
        this.y = initialY + yOffset
        containerView.addView(this)
        // layoutParams is read after addView, which gives the child default params when it has
        // none.
        layoutParams.apply {
            // Uses the container's width at this moment, which is 0 if it has not been laid out.
            width = containerView.width
            height = (endY - this@HiddenContentView.y).toInt()
        }
        if (applyContraints) {
            binding.apply {
                // Pins the content between the top and bottom anchors
                ConstraintSet().apply {
                    clone(container)
                    connect(topContent.id, ConstraintSet.TOP, topAnchor.id, ConstraintSet.BOTTOM)
                    connect(bottomContent.id, ConstraintSet.BOTTOM, bottomAnchor.id, ConstraintSet.TOP)
                    applyTo(container)
                }
            }
        }
    }


    /**
     * resId is the string resource for the label inserted into the title and message.
     */
    enum class ContentType(val resId: Int) {
        CONTENT(Styles.contentLabel),
        COMMENT(Styles.commentLabel),
        USER(Styles.userLabel)
    }
}
