/*
 * Declares what the album-code screen calls: a validity check on the typed code, an authentication
 * run that reports back through two callbacks, a log-out, and a state stream the screen observes.
 */
package app.galvito

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/** The in-app "enter an album with its code" screen's view model. */
interface AccessAlbumCodeViewModel {
    val viewState: LiveData<ViewState>

    fun isAlbumCodeValid(code: String): Boolean

    fun manageAuthenticateAlbum(
        code: String,
        userSession: AuthEntity?,
        deepLinkCountryCode: String?,
        isResetPasswordFlow: Boolean,
        onSuccess: () -> Unit,
        onError: (noConnection: Boolean) -> Unit
    )

    fun logOut()
}
