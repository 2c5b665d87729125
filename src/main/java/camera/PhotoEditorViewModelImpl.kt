/*
 * Backs the photo editor screen with session values and shared editor state. The phone id, album
 * code and album name are each a Deferred, created once per view model and started lazily. The
 * first await starts the lookup on the IO dispatcher, and later awaits get the same result. Each
 * editor getter and setter reads or writes one field of the injected PhotoEditorStateManager, so
 * the edit state is shared with whatever else holds that manager.
 */
package camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.zalsato.GetAlbumNameFromSessionUseCase
import app.zalsato.GetCurrentAlbumCodeFromSessionUseCase
import app.camera.PhotoEditorStateManager
import app.editor.EditorTool
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.bravatec.android.lib.base.classes.Unexpected
import gesture.CollageItem
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class PhotoEditorViewModelImpl(
    private val getAlbumCodeUC: GetCurrentAlbumCodeFromSessionUseCase,
    private val getAlbumNameUC: GetAlbumNameFromSessionUseCase,
    private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
    private val photoEditorStateManager: PhotoEditorStateManager
) : ViewModel(), PhotoEditorPresenter {
    private val phoneId: Deferred<String> =
        viewModelScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            // A missing phone id raises Unexpected inside the Deferred. Each caller that awaits it
            // gets the exception rethrown instead of a value.
            getPhoneIdFromSessionUC() ?: throw Unexpected("Phone ID null")
        }

    private val albumCode: Deferred<String> =
        viewModelScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            getAlbumCodeUC() ?: throw Unexpected("Album code null")
        }

    /**
     * Unlike the phone id and album code, a missing album name is passed on as null rather than
     * raising an error.
     */
    private val albumName: Deferred<String?> =
        viewModelScope.async(Dispatchers.IO, CoroutineStart.LAZY) {
            getAlbumNameUC()
        }

    /**
     * Returns the same Deferred on every call, so the session lookup runs at most once for this
     * view model.
     */
    override fun getPhoneIdFlow(): Deferred<String> = phoneId

    override fun getAlbumCodeFlow(): Deferred<String> = albumCode

    override fun getAlbumNameFlow(): Deferred<String?> = albumName

    override fun setText(text: String) {
        photoEditorStateManager.text = text
    }

    override fun getCurrentValue(): Int {
        return photoEditorStateManager.cursor
    }

    override fun setCurrentValue(value: Int) {
        photoEditorStateManager.cursor = value
    }

    override fun setMode(mode: EditorTool) {
        photoEditorStateManager.mode = mode
    }

    override fun setBrightness(value: Int) {
        photoEditorStateManager.selectedIndex = value
    }

    /**
     * Passes the reset to the state manager, so the editor fields are cleared in the shared state
     * rather than only in this view model.
     */
    override fun clearEdits() {
        photoEditorStateManager.reset()
    }

    override fun getEditCount(): Int {
        return photoEditorStateManager.depth
    }

    override fun getSelectedIndex(): Int {
        return photoEditorStateManager.selectedIndex
    }

    override fun getMode(): EditorTool {
        return photoEditorStateManager.mode
    }

    override fun getItems(): MutableList<CollageItem> {
        return photoEditorStateManager.items
    }

    override fun getTitle(): String {
        return photoEditorStateManager.text
    }

    override fun setContrast(value: Int) {
        photoEditorStateManager.depth = value
    }
}
