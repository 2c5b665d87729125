/*
 * Holds the editor's session state: the overlay items, the selection, cursor, depth, active tool
 * and text. reset returns every one of them to its starting value.
 */
package app.camera

import app.editor.EditorTool
import gesture.CollageItem

class EditorState : EditorStateContract {
    override val items = mutableListOf<CollageItem>()
    override var selectedIndex = 0
    override var cursor = 0
    override var depth = 0
    override var mode = EditorTool.NONE
    override var text = ""

    override fun reset() {
        items.clear()
        selectedIndex = 0
        cursor = 0
        depth = 0
        mode = EditorTool.NONE
        text = ""
    }
}
