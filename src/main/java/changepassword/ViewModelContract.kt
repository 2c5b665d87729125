/*
 * Shares viewState, dismiss and isLoading with the settings contract and adds a single password
 * action.
 */
package changepassword

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/**
 * Change-password screen contract. [showMessage] sets the new password: with the access code and
 * country of a reset link it restores the password, without them it updates the signed-in user's.
 */
interface ViewModelContract {

    val viewState: LiveData<ViewState>

    /** Logs out after a fatal session error. */
    fun dismiss()

    /** Whether the user owns the current album (decides where a fatal error leads). */
    val isLoading: Boolean

    /**
     * The parameters go new password, then the reset link's access code and country code, and both
     * of those may be null.
     */
    fun showMessage(newPassword: String, accessCode: String?, countryCode: String?)
}
