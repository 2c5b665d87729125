/*
 * Shows one selectable language row: bind fills the two text views, tints them and shows or hides
 * the image by the language's selected flag, while a click reports the row's adapter position to
 * the owning callback.
 */
package features.language

import androidx.recyclerview.widget.RecyclerView
import app.ids.ColorIds
import app.ui.bindings.EmptyStateBinding
import com.lorlera.android.features.settings.presentation.models.Language
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visibleOrInvisible

class LanguageViewHolder(
    private val viewBinding: EmptyStateBinding,
    private val onItemClicked: (Int) -> Unit
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Resolved on first access through itemView's context, then reused for every later bind of
     * this holder.
     */
    private val selectedColor by lazy {
        itemView.context.color(ColorIds.colorSecondary)
    }
    private val unselectedColor by lazy {
        itemView.context.color(ColorIds.colorDivider)
    }

    init {
        // The position is read at click time, not bind time, so a row moved after binding reports
        // where it now sits.
        itemView.setSafeOnClickListener {
            onItemClicked(bindingAdapterPosition)
        }
    }

    fun bind(language: Language) {
        setTitle(language.title)

        // The subtitle is held as a string resource id and looked up on each bind.
        val subtitle = itemView.resources.getString(language.subtitle)
        setSubtitle(subtitle)

        applySelection(language.selected)
    }

    private fun applySelection(selected: Boolean) {
        viewBinding.imageView visibleOrInvisible selected
        viewBinding.messageText.setTextColor(if (selected) selectedColor else unselectedColor)
        viewBinding.titleText.setTextColor(if (selected) selectedColor else unselectedColor)
    }

    fun setSubtitle(subtitle: String) {
        viewBinding.titleText.text = subtitle
    }

    fun setTitle(subtitle: String) {
        viewBinding.messageText.text = subtitle
    }
}
