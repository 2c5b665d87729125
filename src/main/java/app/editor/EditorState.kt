/*
 * Each flag is a plain var that screen code sets and reads directly. The named setters and getters
 * are thin aliases: setTextToolToggled writes pending and setPaintPendingOnKeyboardClose writes
 * dirty. No method changes more than one flag.
 */
package app.editor

/**
 * The photo editor screen's UI flags: which panels are open or moving, and what waits for the
 * keyboard to close. Nothing here survives the activity; the edits themselves live in the view model.
 */
class EditorState {
    /** The text tool was toggled and its input is not placed yet. */
    var pending = false

    /** The pencil was asked for while the keyboard was up; it opens once the text input closes. */
    var dirty = false
    var filtersOpen = false
    /**
     * The four animating flags feed isAnimating. Because filterIconAnimating also answers
     * isTrashAnimating, a trash highlight counts as a running animation and blocks tool taps.
     */
    var editToolsAnimating = false
    var textPanelAnimating = false
    var filterIconAnimating = false
    var colorPickerAnimating = false
    var filtersBlocked = false
    var textPanelBlocked = false
    var toolbarHidden = false
    var trashVisible = false

    /** True while any panel animation runs; tool buttons ignore taps meanwhile. */
    fun isAnimating(): Boolean =
        editToolsAnimating || textPanelAnimating || filterIconAnimating || colorPickerAnimating

    fun areFiltersVisible(): Boolean = filtersOpen

    fun setPaintPendingOnKeyboardClose(value: Boolean) {
        dirty = value
    }

    fun setTextToolToggled(value: Boolean) {
        pending = value
    }

    fun isToolbarHidden(): Boolean = toolbarHidden

    fun isTrashVisible(): Boolean = trashVisible

    /** The trash's highlight animation is the filter icon's (same views). */
    fun isTrashAnimating(): Boolean = filterIconAnimating
}
