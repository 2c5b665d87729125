/*
 * Actions return Unit, so the screen can learn results only from the read-only viewState; search
 * takes the new path as a raw string.
 */
package app.album2

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/**
 * Album web-address screen contract: [showPicker] hides the album's website, [clearSearch] shows
 * it, [search] sets the address path, [refresh] logs out after a fatal session error.
 */
interface ScreenContract {
    fun clearSearch()

    fun showPicker()

    fun refresh()

    val viewState: LiveData<ViewState>

    /** Whether the user owns the current album (decides where a fatal error leads). */
    val isEnabled: Boolean

    fun search(query: String)
}
