/*
 * Shows a list of DropDownItem rows in a RecyclerView, marking the row whose id equals
 * selectedItemId with a check and hiding the divider under the last row. onCreateViewHolder
 * inflates a row binding with a cached inflater. onBindViewHolder pairs each item with whether it
 * is the last row and passes both to the holder, which sets the title, icon, divider, check and
 * click handler. Each row click goes to the onItemClick lambda passed in, so the caller decides
 * what a selection does.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.design_system.databinding.GpDropDownPickerItemBinding
import com.bravatec.android.lib.design_system.extension.getResourceFromDrawable
import com.bravatec.android.lib.design_system.extension.gone
import com.bravatec.android.lib.design_system.extension.loadUrl
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.setTintColor
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

internal class GPDropDownAdapter(
    private val selectedItemId: String? = null,
    private val items: List<DropDownItem>,
    private val itemTextAlignCenter: Boolean,
    private val onItemClick: (DropDownItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder before its first read; reading it earlier would throw.
     */
    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The inflater is created once, from the first parent's context
        takeUnless { ::layoutInflater.isInitialized }?.let {
            // takeUnless yields this adapter while the field is unset, so `it` is the adapter and
            // later calls skip the assignment.
            it.layoutInflater = LayoutInflater.from(parent.context)
        }
        val viewBinding = GpDropDownPickerItemBinding.inflate(this.layoutInflater, parent, false)
        return GPDropDownItemViewHolder(viewBinding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // A holder of any other type is left unbound. The pair is the item and whether it is the
        // last row: with 3 items, only position 2 equals lastIndex.
        val parameters = (holder as? GPDropDownItemViewHolder)?.run {
            items[position] to (items.lastIndex == position)
        } ?: return
        (holder as? GPDropDownItemViewHolder)?.bind(parameters.first, parameters.second) {
            onItemClick(it)
        }
    }

    inner class GPDropDownItemViewHolder(
        private val viewBinding: GpDropDownPickerItemBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * A null icon, or one with no source, hides the view. Sources are tried in a fixed order:
         * url, resource id, resource name, then bitmap. An icon with both iconUrl and iconResId
         * therefore loads only the url.
         */
        private fun ImageView.bind(icon: DropDownItem.Icon?) {
            icon?.apply {
                // Clearing first means a recycled row does not keep the previous item's image.
                this@bind.setImageDrawable(null)
                this@bind.visible()
                iconTint?.let {
                    // iconTint holds a color resource id, which is resolved here, and it is
                    // applied before the image source is set.
                    this@bind.setTintColor(ContextCompat.getColor(context, it))
                }
                when {
                    iconUrl != null -> this@bind.loadUrl(iconUrl)
                    iconResId != null -> this@bind.setImageResource(iconResId)
                    iconResName != null -> this@bind.setImageResource(iconResName.getResourceFromDrawable(this@bind.context))
                    iconBitmap != null -> this@bind.setImageBitmap(iconBitmap)
                    else -> this@bind.gone()
                }
            } ?: this@bind.gone()
        }

        fun bind(
            item: DropDownItem,
            isLast: Boolean,
            onItemClick: (DropDownItem) -> Unit
        ) {
            viewBinding
                .bindItem(item, isLast, onItemClick)
        }

        private fun GpDropDownPickerItemBinding.bindItem(
            item: DropDownItem,
            isLast: Boolean,
            onItemClick: (DropDownItem) -> Unit
        ): View = root.apply {
            title.run {
                setText(item.name)
                // Text is centered on both axes when itemTextAlignCenter is set; otherwise it is
                // start-aligned and vertically centered.
                gravity = if (itemTextAlignCenter) Gravity.CENTER else (Gravity.START or Gravity.CENTER_VERTICAL)
            }
            icon.bind(item.icon)
            // Only the last row hides its divider, and it uses the invisible variant, not the gone
            // variant used for the check.
            line.visibleOrInvisible(!isLast)
            // The id is a non-null String, so a null selectedItemId checks no row.
            check.visibleOrGone(item.id == selectedItemId)
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows.
            setSafeOnClickListener {
                onItemClick(item)
            }
        }
    }
}
