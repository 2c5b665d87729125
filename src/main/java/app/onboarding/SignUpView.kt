/*
 * albumCode is nullable for onSignUpSubmitted but required by showSignUpError; both report only
 * through getViewState's LiveData.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/**
 * Guest login into a given album: [onSignUpSubmitted] logs in with e-mail and password and joins
 * the album; [showSignUpError] joins the album after a Facebook login.
 */
interface SignUpView {
    fun onSignUpSubmitted(userEmail: String, password: String, albumCode: String?)

    fun showSignUpError(albumCode: String)

    fun getViewState(): LiveData<ViewState>
}
