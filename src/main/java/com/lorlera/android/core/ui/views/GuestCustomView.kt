/*
 * Fills up to three AvatarViews from a list of MediaItemInfo, one view per item. Visibility is set
 * from the list size before the loop, so an empty list hides all three views.
 */
package com.lorlera.android.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.helpers.leadingPrefixOrFirstChar
import resources.R
import databinding.ViewGuestCustomBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.visibleOrGone
import media.MediaItemInfo

class GuestCustomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewGuestCustomBinding =
        ViewGuestCustomBinding.inflate(LayoutInflater.from(context), this, true)

    fun setLikes(likes: List<MediaItemInfo>) {
        binding.first.visibleOrGone(likes.isNotEmpty())
        binding.second.visibleOrGone(likes.size > 1)
        binding.third.visibleOrGone(likes.size > 2)
        // Indices 2 and above all map to third, so with four items the fourth item overwrites the
        // third's content.
        likes.forEachIndexed { index, item ->
            val view = when (index) {
                0 -> binding.first
                1 -> binding.second
                else -> binding.third
            }
            // An item with visible set calls showContent with no url or name, which clears the
            // letter and shows only the colorFirst background. Any other item passes parentFolder
            // as the url, a leading piece of name as the letter, and size as the color int.
            item.takeIf { it.visible }
                ?.let {
                    view.showContent(color = view.context.color(R.color.colorFirst))
                }
                ?: view.showContent(
                    item.parentFolder,
                    item.name.leadingPrefixOrFirstChar(),
                    item.size
                )
        }
    }
}
