/*
 * A list adapter over a fixed list of items. Each row is a single TextView showing the item's
 * name. A tap looks up the item by the row's current position and passes it to onItemClick.
 */
package fj

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import media.SelectorItem

/**
 * Rows of the item picker sheet: one line per [SelectorItem] showing its name; a tap hands the
 * item to [onItemClick].
 */
class ItemPickerAdapter(
    private val items: List<SelectorItem>,
    private val onItemClick: (SelectorItem) -> Unit
) : RecyclerView.Adapter<ItemPickerAdapter.RowHolder>() {

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        /**
         * The row layout's root must be a TextView, or this cast throws ClassCastException.
         */
        val holder = RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_picker_row, parent, false) as TextView)
        /**
         * The listener is set once per holder and reads the position at tap time. NO_POSITION,
         * meaning a row that is being removed, is ignored so items is never indexed with -1.
         */
        holder.text.setSafeOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick(items[position])
        }
        return holder
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        holder.text.text = items[position].name
    }

    override fun getItemCount() = items.size
}
