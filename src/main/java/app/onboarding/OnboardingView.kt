/*
 * Onboarding view model contract whose calls return nothing except getCountry and getAlbumList,
 * which answer synchronously; other outcomes arrive on getViewState.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import app.album.model.AlbumSummary
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.multi.onboarding.presentation.model.Country
import java.io.File

/**
 * Album creation form contract: register the couple member, then create the album (in the
 * session's country, or in [countryCode] with a new local session).
 */
interface OnboardingView {
    /**
     * The session is passed in as an AuthEntity, together with an explicit country code and the
     * rememberMe flag.
     */
    fun createAlbumAndSessionWithCountryCode(
        userName: String,
        coupleName: String,
        countryCode: String,
        userSession: AuthEntity,
        rememberMe: Boolean,
    )

    fun getCountry(): Country

    fun getAlbumList(): List<AlbumSummary>

    /** The couple member's partner's role. */
    fun onAlbumSelected(role: String)

    /** The couple member's own role. */
    fun onAlbumUpdated(role: String)

    /** The wedding date, in milliseconds. */
    fun onAlbumDeleted(albumId: Long)

    /**
     * facebookImage defaults to null, so an album can be created without a picture file.
     */
    fun createAlbum(userName: String, coupleName: String, facebookImage: File? = null)

    /**
     * newsletter is an Int here, where other onboarding contracts take a Boolean; onUserRegistered
     * is the completion signal.
     */
    fun registerUser(
        email: String,
        userName: String,
        newsletter: Int,
        password: String,
        latitude: Double,
        longitude: Double,
        facebookToken: String,
        onUserRegistered: () -> Unit,
    )

    fun getViewState(): LiveData<ViewState>
}
