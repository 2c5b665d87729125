/*
 * A vertical control that lays toggle items out in a row inside the inflated layout, with a
 * divider between items, at most one selection and an error text. Items come from the constructor
 * list, from addToggleItem, or from GPToggleItem children declared in XML. On attach, initView
 * moves those XML children into the internal list ahead of items added in code, then prepare
 * rebuilds the row. A click deselects the previous item, stores the new index, clears the error
 * and calls the onItemSelected callback.
 */
package com.bravatec.android.lib.design_system.views.gptoggle

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpToggleBinding
import com.bravatec.android.lib.design_system.extension.setSafeOnClickListener
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visibleOrGone

class GPToggle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    items: List<GPToggleItem>? = null, selectedIndex: Int = -1
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Value of selectedIndex meaning no item is selected.
         */
        const val noSelectedIndex = -1
    }

    private val viewBinding: GpToggleBinding = GpToggleBinding.inflate(LayoutInflater.from(context), this)

    private val strokeWidth by lazy { 1.toPx }

    private val borderColor by lazy { ContextCompat.getColor(context, R.color.color_grey_300) }

    /**
     * Holds the items in display order; its indexes are the ones used by selectedIndex,
     * selectedItem and the click callback.
     */
    private val toggleItems: MutableList<GPToggleItem> by lazy { mutableListOf() }

    private var onItemSelected: ((GPToggleItem, Int) -> Unit)? = null

    var selectedIndex = selectedIndex

    /**
     * Setting null or empty hides the error container, and any other text shows it.
     */
    var error: String? = null
        set(value) {
            field = value
            viewBinding.error.text = value
            viewBinding.errorContainer.visibleOrGone(value.isNullOrEmpty().not())
        }

    /**
     * Needs a valid selectedIndex: at -1, or any index outside the list, the lookup throws
     * IndexOutOfBoundsException.
     */
    val selectedItem: GPToggleItem
        get() = toggleItems[selectedIndex]

    init {
        orientation = VERTICAL
        // With XML attributes, only the selected index is read (default -1) and constructor items
        // are ignored, because items then come from XML children on attach. Without attributes,
        // each constructor item is added and the row is rebuilt once per item.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.GPToggle, defStyleAttr, 0)
            this.selectedIndex = ta.getInt(R.styleable.GPToggle_selectedIndex, noSelectedIndex)
            ta.recycle()
        } else if (!items.isNullOrEmpty()) {
            items.forEach { addToggleItem(it) }
        }
    }

    /**
     * Builds a line strokeWidth wide that spans the row's height, placed between items.
     */
    private fun createDivider(): View = View(context).apply {
        setBackgroundColor(borderColor)
        val params = LayoutParams(strokeWidth, LayoutParams.MATCH_PARENT)
        layoutParams = params
    }

    private fun initView() {
        // Items added in code are set aside so that XML children come first. For example, XML
        // children A and B plus an added C give the order A, B, C.
        val itemsFromXml = toggleItems.toList()
        toggleItems.clear()
        // toList copies the children before removeView runs. Removing them lets prepare add them
        // to the inner row, and a later attach finds none, so nothing is added twice.
        children
            .filterIsInstance<GPToggleItem>()
            .toList()
            .map {
                toggleItems.add(it)
                removeView(it)
            }
        toggleItems.addAll(itemsFromXml)
        val count = toggleItems.size
        // An out-of-range index, such as 3 with 2 items, falls back to -1, so no item starts
        // selected.
        if (selectedIndex !in 0 until count) selectedIndex = noSelectedIndex
        prepare(toggleItems)
    }

    private fun prepare(items: List<GPToggleItem>) {
        // Clears the row first, so every call rebuilds it entirely from the list.
        viewBinding.toggleItems.removeAllViews()
        items.forEachIndexed { index, toggleItem ->
            with(LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) {
                // LayoutParams has no layoutParams member, so this reads the toggle's own params.
                // Items get weight 1, sharing the width equally, only when the toggle itself is
                // MATCH_PARENT wide.
                weight = if (layoutParams?.width == LayoutParams.MATCH_PARENT) 1f else 0f
                toggleItem.layoutParams = this
            }
            viewBinding.toggleItems.addView(toggleItem)
            // Adds no divider after the last item.
            if (toggleItem != toggleItems.last()) viewBinding.toggleItems.addView(createDivider())
            if (index == selectedIndex) toggleItem.isSelected = true
            // Each listener captures its item's index as of this rebuild.
            toggleItem.setSafeOnClickListener {
                // Deselecting also makes the previous item clickable again, through
                // GPToggleItem.setSelected.
                if (this.selectedIndex != noSelectedIndex) toggleItems[this.selectedIndex].isSelected = false
                this.selectedIndex = index
                // A selected item stops taking clicks, so tapping the current choice does nothing.
                toggleItem.isSelected = true
                this.error = null
                onItemSelected?.invoke(toggleItem, index)
            }
        }
    }

    fun addToggleItem(toggleItem: GPToggleItem) {
        toggleItems.add(toggleItem)
        prepare(toggleItems)
    }

    fun getOnItemSelected(): ((GPToggleItem, Int) -> Unit)? {
        return onItemSelected
    }

    fun setOnItemSelected(onItemSelected: ((GPToggleItem, Int) -> Unit)?) {
        this.onItemSelected = onItemSelected
    }

    /**
     * Runs on every attach, which keeps the XML children in the list and the selection in range.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initView()
    }

    /**
     * Removes every item as well as the selection and error, so items must be added again
     * afterwards.
     */
    fun resetState() {
        selectedIndex = noSelectedIndex
        toggleItems.clear()
        prepare(toggleItems)
        error = null
    }
}
