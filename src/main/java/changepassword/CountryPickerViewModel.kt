/*
 * The view state is observed as LiveData, while isLoading and country are read directly for their
 * current values. applyFilters takes the three notification switches in the order likes, comments,
 * photos.
 */
package changepassword

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.feature.user.presentation.models.Country

/** Profile settings screen contract. */
interface CountryPickerViewModel {

    /**
     * The LiveData is read-only, so observers can't post to it.
     */
    val viewState: LiveData<ViewState>

    /** Logs out after a fatal session error. */
    fun dismiss()

    /** Whether the user owns the current album (decides where a fatal error leads). */
    val isLoading: Boolean

    /** The session's country (legal links, organizer app, site). */
    val country: Country

    /** Stores the notification switches for likes, comments and photos. */
    fun applyFilters(likes: Boolean, comments: Boolean, photos: Boolean)

    /** Logs out at the user's request. */
    fun reloadCountries()

    /** Loads the settings (notification switches, album name). */
    fun clearSelection()
}
