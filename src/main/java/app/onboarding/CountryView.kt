/*
 * Screen contract that takes a user's name, e-mail, token, newsletter choice, coordinates and
 * album code in one call. Outcomes reach the screen as ViewState values on viewState, and
 * findCountry answers synchronously.
 */
package app.onboarding

import androidx.lifecycle.LiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.multi.onboarding.presentation.model.Country

/** Registration with a Facebook account once the legal terms are accepted. */
interface CountryView {
    fun saveLocation(
        name: String,
        email: String,
        token: String,
        newsLetter: Boolean,
        latitude: Double,
        longitude: Double,
        albumCode: String,
    )

    /** The country of the album code (the session's or the default one when the code is empty). */
    fun findCountry(albumCode: String): Country

    val viewState: LiveData<ViewState>
}
