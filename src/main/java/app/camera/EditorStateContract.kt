/*
 * Shared mutable editor state: items is changed in place, and whoever edits reassigns the other
 * properties, with no checks here.
 */
package app.camera

import app.editor.EditorTool
import gesture.CollageItem

/** The photo editor's state: the overlays in order, the selection and cursor, the tool in use and the text typed. */
interface EditorStateContract {
    val items: MutableList<CollageItem>
    var selectedIndex: Int
    var cursor: Int
    var depth: Int
    var mode: EditorTool
    var text: String

    /** Back to an empty editor. */
    fun reset()
}
