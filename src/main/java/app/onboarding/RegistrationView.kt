/*
 * Registration contract: a synchronous country lookup and two actions that report through
 * viewState and, for registerWithLocation, also through onSuccess.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.multi.onboarding.presentation.model.Country
import java.io.File

/** Guest sign-up: registers, then (once the avatar is ready) joins the album. */
interface RegistrationView {
    /**
     * Answers at once with a non-null Country for any album code.
     */
    fun findRegistrationCountry(albumCode: String): Country

    /**
     * isNewsletterEnabled is a Boolean, and facebookToken is required and non-null.
     */
    fun registerWithLocation(
        codeAlbum: String,
        name: String,
        email: String,
        password: String,
        isNewsletterEnabled: Boolean,
        latitude: Double,
        longitude: Double,
        facebookToken: String,
        onSuccess: () -> Unit,
    )

    /** Uploads [profilePicture] when given, then joins the album with [albumCode]. */
    fun onUserRegistered(profilePicture: File? = null, albumCode: String)

    val viewState: LiveData<ViewState>
}
