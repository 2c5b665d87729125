/*
 * Fragment that shows dropdown items in a list, either as a normal dialog or stretched to full
 * screen with a divider and close button. createInstance fills private fields that onCreateView
 * reads to build the list adapter. A pick dismisses the dialog and then calls onItemSelected with
 * the item.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.pickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravatec.android.lib.design_system.databinding.GpDropDownBottomSheetPickerBinding
import com.bravatec.android.lib.design_system.extension.visibleOrGone
import com.bravatec.android.lib.design_system.views.gpdropdown.adapters.GPDropDownAdapter
import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

/**
 * Dropdown picker shown as a dialog, or as a full-screen dialog with a title: the item list with
 * the selected item checked. A pick closes it and is reported to [onItemSelected].
 */
internal class GPDropDownDialogPicker : AppCompatDialogFragment() {

    companion object {
        /**
         * The options go into fields rather than fragment arguments, so they must be set, as here,
         * before the view is created.
         */
        fun createInstance(
            title: String? = null,
            selectedItemId: String? = null,
            items: List<DropDownItem>,
            isFullScreen: Boolean = false,
            itemTextAlignCenter: Boolean
        ) = GPDropDownDialogPicker().apply {
            this.title = title
            this.selectedItemId = selectedItemId
            this.items = items
            this.isFullScreen = isFullScreen
            this.itemTextAlignCenter = itemTextAlignCenter
        }
    }

    /**
     * Set by the caller; when it is null, a pick only closes the dialog.
     */
    var onItemSelected: ((DropDownItem) -> Unit)? = null

    private var title: String? = null
    private var selectedItemId: String? = null
    private var items: List<DropDownItem> = emptyList()
    private var isFullScreen = false
    private var itemTextAlignCenter = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GpDropDownBottomSheetPickerBinding.inflate(inflater, container, false).apply {
            // Inside apply, title means the binding's TextView, so the fragment's title needs the
            // qualified this. A null title hides the header text.
            title.visibleOrGone(this@GPDropDownDialogPicker.title != null)
            title.text = this@GPDropDownDialogPicker.title
            // The divider and the close button appear only in full-screen mode; otherwise the
            // dialog is closed by a pick or by the dialog's own dismissal.
            topDivider.visibleOrGone(isFullScreen)
            closeButton.visibleOrGone(isFullScreen)
            closeButton.setOnClickListener { dismiss() }
            rvItems.layoutManager = LinearLayoutManager(requireContext())
            rvItems.adapter = GPDropDownAdapter(selectedItemId, items, itemTextAlignCenter) {
                // The dialog is dismissed before onItemSelected is invoked.
                dismiss()
                onItemSelected?.invoke(it)
            }
        }.root

    override fun onStart() {
        super.onStart()
        // The window exists once super.onStart has shown the dialog, so the full-screen size is
        // set here; otherwise the window keeps its default dialog size.
        if (isFullScreen) {
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }
}
