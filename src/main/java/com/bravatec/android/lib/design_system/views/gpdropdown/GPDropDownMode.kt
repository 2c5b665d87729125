/*
 * A closed set of ways a dropdown opens, each variant carrying its own data and callback, so a
 * when over it can cover every case without else.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown

import com.bravatec.android.lib.design_system.views.gpdropdown.model.DropDownItem

sealed class GPDropDownMode {
    class BottomSheet(
        val title: String? = null,
        val selectedItemId: String? = null,
        val items: List<DropDownItem>,
        val onItemSelected: (item: DropDownItem) -> Unit
    ) : GPDropDownMode()

    class Dialog(
        val selectedItemId: String? = null,
        val items: List<DropDownItem>,
        val onItemSelected: (item: DropDownItem) -> Unit
    ) : GPDropDownMode()

    /**
     * selectedDate is the only var among these variants, and onDateSelected is the only nullable
     * callback.
     */
    class Date(
        val format: Int,
        var selectedDate: Long? = null,
        val onDateSelected: ((date: Long) -> Unit)?
    ) : GPDropDownMode()

    class Custom(
        val onClick: () -> Unit
    ) : GPDropDownMode()

    /**
     * Only FullScreen requires actionText.
     */
    class FullScreen(
        val title: String? = null,
        val selectedItemId: String? = null,
        val actionText: String,
        val items: List<DropDownItem>,
        val onItemSelected: (item: DropDownItem) -> Unit
    ) : GPDropDownMode()
}
