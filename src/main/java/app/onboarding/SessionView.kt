/*
 * Only refreshSession suspends, so callers need a coroutine only for it; isSessionValid answers at
 * once, and the other two calls return nothing, their outcomes arriving on viewState.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/**
 * Guest access contract: log in with e-mail and password ([onSessionCreated]), look up an album
 * by its code ([onSessionCleared]), check a code's format ([isSessionValid]) and register the
 * device after a social login ([refreshSession]).
 */
interface SessionView {

    suspend fun refreshSession()

    fun onSessionCreated(email: String, password: String)

    fun onSessionCleared(code: String)

    fun isSessionValid(code: String): Boolean

    val viewState: LiveData<ViewState>
}
