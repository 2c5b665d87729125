/*
 * Shows dropdown items in a bottom sheet dialog fragment. Callers build it with createInstance,
 * which copies the title, selection, items, action text and alignment into plain fields, and then
 * set onItemSelected. Once the view exists, prepareUI sets up the title, the sheet behaviour, the
 * close button and the list. Picking a row dismisses the sheet and then reports the item. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.pickers

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bravatec.android.lib.design_system.R
import com.bravatec.android.lib.design_system.databinding.GpDropDownBottomSheetPickerBinding
import com.bravatec.android.lib.design_system.extension.invisible
import com.bravatec.android.lib.design_system.extension.prepareBottomSheet
import com.bravatec.android.lib.design_system.extension.toPx
import com.bravatec.android.lib.design_system.extension.visible
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.extension.visibleOrInvisible
import com.bravatec.android.lib.design_system.views.gpdropdown.adapters.GPDropDownAdapter
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

internal class GPDropDownBottomSheetPicker : BottomSheetDialogFragment() {

    companion object {

        fun createInstance(
            title: String? = null,
            selectedItemId: String? = null,
            items: List<DropDownItem>,
            actionText: String? = null,
            itemTextAlignCenter: Boolean
        ) = GPDropDownBottomSheetPicker().apply {
            this.title = title
            this.selectedItemId = selectedItemId
            this.items = items
            this.actionText = actionText
            this.itemTextAlignCenter = itemTextAlignCenter
        }
    }

    var onItemSelected: ((DropDownItem) -> Unit)? = null

    private val itemHeight by lazy { 60.toPx }
    private var selectedItemId: String? = null
    private var title: String? = null
    private var actionText: String? = null
    private var itemTextAlignCenter: Boolean = false
    /**
     * Cleared in onDestroyView so the fragment holds no views after they are destroyed.
     */
    private var viewBinding: GpDropDownBottomSheetPickerBinding? = null
    private var items: List<DropDownItem>? = null

    /**
     * The dialog is themed with the library's BottomSheetDialogTheme style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GpDropDownBottomSheetPickerBinding.inflate(inflater, container, false).apply { viewBinding = this }.root

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe call skips setup if the binding is absent.
        viewBinding?.prepareUI()
    }

    private fun GpDropDownBottomSheetPickerBinding.prepareUI() {
        prepareTitle()

        // The top divider follows the sheet state: it is shown when expanded and hidden when
        // collapsed. While sliding, it is visible only at offset 1F, which means fully expanded.
        // Reaching the hidden state dismisses the fragment.
        prepareBottomSheet(
            root,
            hideableState = BottomSheetBehavior.STATE_COLLAPSED,
            expandedOffset = BottomSheetBehavior.PEEK_HEIGHT_AUTO,
            stateExpandedListener = { topDivider.visible() },
            stateCollapsedListener = { topDivider.invisible() },
            stateHiddenListener = { dismiss() },
            slideListener = { topDivider.visibleOrInvisible(it == 1F) }
        )

        closeButton.setOnClickListener {
            dismiss()
        }

        prepareItems()
    }

    private fun GpDropDownBottomSheetPickerBinding.prepareTitle() {
        title.apply {
            // With no title, the view is gone, so it takes no space.
            visibleOrGone(this@GPDropDownBottomSheetPicker.title != null)
            text = this@GPDropDownBottomSheetPicker.title
        }
    }

    private fun GpDropDownBottomSheetPickerBinding.prepareItems() {
        // Null items become an empty list, which gives an empty sheet.
        rvItems.adapter = GPDropDownAdapter(
            selectedItemId,
            items.orEmpty(),
            itemTextAlignCenter,
        ) {
            // The sheet is dismissed before the listener runs, so the callback runs after
            // dismissal has started.
            dismiss()
            onItemSelected?.invoke(it)
        }
    }
}
