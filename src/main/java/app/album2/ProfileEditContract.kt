/*
 * Every action here returns Unit, so the screen learns outcomes only through the read-only
 * viewState. email and name are plain values the screen reads when it opens the media picker.
 */
package app.album2

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState
import java.io.File

/**
 * Album settings screen contract, under the names the screen calls: [retry] loads the album,
 * [submit] locks it and [saveChanges] unlocks it, the enable/disable pairs switch media sharing,
 * album sharing and downloads, [setName] renames it, [setPhoto] replaces its cover photo and
 * [logout] ends the session after a fatal error.
 */
interface ProfileEditContract {
    val viewState: LiveData<ViewState>

    /** The current album's code, handed to the media picker. */
    val email: String

    /** The session's phone id, handed to the media picker. */
    val name: String

    /** Whether the user owns the current album (decides where a fatal error leads). */
    val isEnabled: Boolean

    fun logout()

    /**
     * In ZalsaToViewModelImpl this is also what fills email and name, so call it before reading
     * them.
     */
    fun retry()

    fun submit()

    fun saveChanges()

    fun disableShareContent()

    fun enableShareContent()

    fun disableShareAlbum()

    fun enableShareAlbum()

    fun disableDownloads()

    fun enableDownloads()

    /**
     * An empty name is still a legal argument.
     */
    fun setName(name: String)

    fun setPhoto(file: File)
}
