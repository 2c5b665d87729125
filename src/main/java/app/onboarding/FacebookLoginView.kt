/*
 * Callback-driven sign-in contract; getViewState exposes the screen state.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState

/**
 * Facebook sign-in in three stages: the SDK login, then the profile fetch, then the backend login
 * into [albumCode]'s server. Each stage reports through one callback: SDK ok / SDK error, backend
 * ok / backend error (with tracking properties), or an unknown Facebook user.
 */
interface FacebookLoginView {
    /**
     * albumCode defaults to null and may be left out, but the five callbacks have no defaults;
     * onLoginError's map, and each value in it, may be null.
     */
    fun loginWithFacebook(
        albumCode: String? = null,
        onSdkSuccess: () -> Unit,
        onSdkError: () -> Unit,
        onLoginSuccess: () -> Unit,
        onLoginError: (Map<String, String?>?) -> Unit,
        onUserNotFound: () -> Unit,
    )

    fun getViewState(): LiveData<ViewState>
}
