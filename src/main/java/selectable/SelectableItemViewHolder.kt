/*
 * Holds one selectable text row. bind sets the title and sets the colour from the item's flag, and
 * a tap on the text reports the holder's adapter position.
 */
package selectable

import toolbar.ToolbarHost
import androidx.recyclerview.widget.RecyclerView
import app.toolbar.Colors
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import media.SelectorItem

class SelectableItemViewHolder(
    private val binding: ToolbarHost,
    private val onItemClicked: (Int) -> Unit
): RecyclerView.ViewHolder(binding.root) {

    /**
     * Records the last value passed to updateBackground.
     */
    var selected = false

    init {
        binding.text.setSafeOnClickListener {
            // adapterPosition can be -1 while the row is being removed, and it is passed on
            // unchanged.
            onItemClicked(adapterPosition)
        }
    }

    fun bind(item: SelectorItem) {
        setTitle(item.name)
        updateBackground(item.selected)
    }

    fun updateBackground(isSelected: Boolean) {
        // A selected row uses Colors.colorSecond and any other row uses Colors.colorFourth. The
        // colour is resolved with a null theme.
        binding.text.setBackgroundColor(binding.text.resources.getColor(if(isSelected) Colors.colorSecond else Colors.colorFourth, null))
        selected = isSelected
    }

    fun setTitle(title: String?) {
        binding.text.text = title
    }
}
