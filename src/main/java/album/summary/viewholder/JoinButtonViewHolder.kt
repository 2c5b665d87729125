/*
 * Shows the join button with a message resolved from the join status, and forwards taps on the
 * button to onItemClicked.
 */
package album.summary.viewholder

import androidx.recyclerview.widget.RecyclerView
import app.binding.JoinButtonBinding
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import summary.SummaryItem.JoinStatus

class JoinButtonViewHolder(
    private val viewBinding: JoinButtonBinding,
    private val onItemClicked: () -> Unit,
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Holds the last text that was bound and can be read from outside. It stays null until bind
     * first runs.
     */
    var joinText: String? = null

    init {
        viewBinding.join.setSafeOnClickListener {
            onItemClicked.invoke()
        }
    }

    fun bind(joinStatus: JoinStatus?) {
        // A null status or a null text resource gives an empty message rather than skipping the
        // update.
        showJoinText(
            joinStatus?.textRes()?.let { viewBinding.root.resources.getString(it) } ?: ""
        )
    }

    private fun showJoinText(text: String) {
        viewBinding.run {
            join.visible()
            message.text = text
            joinText = text
        }
    }
}
