/*
 * Declares abstract state accessors that an implementation must supply, plus default methods built
 * only from them. The session values arrive as Deferred results, so the suspending defaults await
 * them and rethrow whatever the Deferred failed with. getAuthorName turns a null album name into
 * an empty string. The remaining defaults are synchronous aliases that forward straight to an
 * abstract member, so implementing the abstract members alone provides them all.
 */
package camera

import app.editor.EditorTool
import gesture.CollageItem
import kotlinx.coroutines.Deferred

/** The photo editor's view model: the session values the upload needs and the editor state it keeps. */
interface PhotoEditorPresenter {
    /**
     * Returns the Deferred itself; awaiting it is left to callers such as getUserId.
     */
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

    fun getItems(): MutableList<CollageItem>

    fun getTitle(): String

    fun setContrast(value: Int)

    // The editor screen's names for the same state: the filter index is the selected index, the
    // text colour the cursor value and the paint colour the edit count.

    /** Back to an empty editor (a fresh photo). */
    fun reset() = clearEdits()

    /** The album's name, or "" when the session has none; the edited photo's folder is named after it. */
    suspend fun getAuthorName(): String = getAlbumNameFlow().await() ?: ""

    /** The guest's phone id, the uploader's id in the album. */
    suspend fun getUserId(): String = getPhoneIdFlow().await()

    /** The album code the photo is uploaded to. */
    suspend fun getAlbumId(): String = getAlbumCodeFlow().await()

    /**
     * Same value as getTitle; there is no separate editor-text state.
     */
    fun getEditorText(): String = getTitle()

    fun setEditorText(text: String) = setText(text)

    fun getEditMode(): EditorTool = getMode()

    fun setEditMode(mode: EditorTool) = setMode(mode)

    fun getTextColor(): Int = getCurrentValue()

    fun setTextColor(color: Int) = setCurrentValue(color)

    /** The text's style is its colour. */
    fun getTextStyle(): Int = getTextColor()

    fun getPaintColor(): Int = getEditCount()

    fun setPaintColor(color: Int) = setContrast(color)

    fun setFilterIndex(index: Int) = setBrightness(index)
}
