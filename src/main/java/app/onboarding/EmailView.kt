/*
 * Both actions return nothing, so the screen learns their outcome only by observing viewState;
 * only onEmailSubmitted takes a name.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/** Couple access with e-mail: check a new account's e-mail ([onEmailSubmitted]) or log in ([onEmailChanged]). */
interface EmailView {
    fun onEmailSubmitted(name: String, email: String, password: String)

    fun onEmailChanged(email: String, password: String)

    val viewState: LiveData<ViewState>
}
