/*
 * Shows a fixed list of image items in a RecyclerView and passes the name of a tapped item to
 * onItemClicked. Each holder gets a callback that maps its position back to the list.
 */
package emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.binding.SingleImageBinding
import app.editor.ImageItem
import emoji.ui.EmojiViewHolder

class EmojiAdapter(
    private val emojiList: List<ImageItem>,
    private val onItemClicked: (emojiFileName: String) -> Unit
): RecyclerView.Adapter<EmojiViewHolder>() {
    private lateinit var layoutInflater: LayoutInflater

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) =
        holder.bind(emojiList[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        // The inflater is created once from the first parent's context and reused by later
        // holders.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        val binding = SingleImageBinding.inflate(layoutInflater, parent, false)
        // getOrNull drops clicks on an out-of-range position instead of throwing, and a null name
        // is dropped the same way.
        return EmojiViewHolder(binding) { position ->
            emojiList.getOrNull(position)?.name?.let(onItemClicked)
        }
    }

    override fun getItemCount() = emojiList.size
}
