/*
 * onUserNameChanged returns nothing; its result reaches the screen only as a ViewState on
 * viewState.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/** Password recovery screen contract: asks for a recovery e-mail; the album code may be null. */
interface UserNameView {

    fun onUserNameChanged(userName: String, albumCode: String?)

    val viewState: LiveData<ViewState>
}
