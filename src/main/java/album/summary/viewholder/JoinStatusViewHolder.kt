/*
 * Uses the same layout as the join button holder but hides the button, leaving only the message
 * resolved from the join status. A null status or null resource gives an empty message.
 */
package album.summary.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.JoinButtonBinding
import com.bravatec.android.lib.android.extensions.gone
import summary.SummaryItem.JoinStatus

class JoinStatusViewHolder(
    private val viewBinding: JoinButtonBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Records the last bound text, and is null before the first bind.
     */
    var joinText: String? = null

    fun bind(joinStatus: JoinStatus?) {
        hideJoinText(
            joinStatus?.textRes()?.let { viewBinding.root.resources.getString(it) } ?: ""
        )
    }

    private fun hideJoinText(text: String) {
        viewBinding.run {
            join.gone()
            message.text = text
            joinText = text
        }
    }
}
