/*
 * Shows a fixed list of MediaOption entries as rows, inflating a LinearItemBinding for each view
 * holder and binding each row to the option at its position; the list is read-only here, so the
 * row count is always its size.
 */
package app.album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import album.download2.MediaOption
import album.media.viewholder.IconItemViewHolder
import app.album.databinding.LinearItemBinding

class ItemListAdapter(private val items: List<MediaOption>): RecyclerView.Adapter<IconItemViewHolder>() {

    private lateinit var layoutInflater: LayoutInflater

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconItemViewHolder {
        // The inflater is built once from the first parent's context and reused for every later
        // holder.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = LinearItemBinding.inflate(layoutInflater, parent, false)
        return IconItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: IconItemViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
