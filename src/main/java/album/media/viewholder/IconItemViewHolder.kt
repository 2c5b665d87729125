/*
 * Shows one MediaOption as an icon row with a title, and calls its prepare with the clicked view's
 * context when the row is tapped.
 */
package album.media.viewholder

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import album.download2.MediaOption
import app.album.databinding.LinearItemBinding
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener

class IconItemViewHolder(val binding: LinearItemBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MediaOption) {
        binding.icon.setImageResource(item.icon)
        // A null badgeCount leaves the background tint as it was; otherwise its Int value is
        // passed to the color extension.
        item.badgeCount?.let {
            DrawableCompat.setTint(
                binding.icon.background,
                binding.icon.context.color(it.toInt()),
            )
        }
        binding.title.text = item.title
        binding.root.setSafeOnClickListener {
            item.prepare(it.context)
        }
    }
}
