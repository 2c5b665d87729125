package camera

import app.editor.EditorTool
import gesture.CollageItem
import kotlinx.coroutines.Deferred

/** The photo editor's view model: the session values the upload needs and the editor state it keeps. */
interface PhotoEditorPresenter {
    fun getPhoneIdFlow(): Deferred<String>

    fun getAlbumCodeFlow(): Deferred<String>

    fun getAlbumNameFlow(): Deferred<String?>

    fun setText(text: String)

    fun getCurrentValue(): Int

    fun setCurrentValue(value: Int)

    fun setMode(mode: EditorTool)

    fun setBrightness(value: Int)

    fun clearEdits()

    fun getEditCount(): Int

    fun getSelectedIndex(): Int

    fun getMode(): EditorTool

    fun getItems(): List<CollageItem>

    fun getTitle(): String

    fun setContrast(value: Int)
}
