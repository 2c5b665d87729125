/*
 * Backs an onboarding legal-terms screen: it chooses the country to show for an album code and
 * registers a guest user from the data gathered on the screen. Registration runs in
 * viewModelScope. After registering, it stores the album code in session, saves the device and
 * adds the user to the album. Its outcome reaches the screen only through viewState, as Content or
 * Error. A failure while saving the device is logged and does not stop the rest of the flow.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.VerificationState
import app.ui.firstTwoChars
import auth.usecases.AddUserToAlbumUseCase
import auth.usecases.RegisterGuestUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.lorlera.android.multi.onboarding.presentation.model.Country
import com.bravatec.android.lib.base.classes.ViewState
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import kotlinx.coroutines.launch
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase

class LegalTermsFacebookViewModelImpl(
    private val registerGuestUC: RegisterGuestUseCase,
    private val getCustomerUserIdUC: GetCustomerUserIdUseCase,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val saveAlbumCodeInSessionUC: SaveAlbumCodeInSessionUseCase,
    private val addUserToAlbumUC: AddUserToAlbumUseCase,
    private val appVersionName: String,
    private val saveAndroidDeviceUC: SaveAndroidDeviceUseCase,
    private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
    private val getFirebaseMessagingTokenUC: GetFirebaseMessagingTokenUseCase
) : ViewModel(), CountryView {

    /**
     * Updated with postValue from the coroutine in saveLocation, so the screen observes results
     * asynchronously.
     */
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun findCountry(albumCode: String): Country {
        // With no album code, the current country code is used; if that is null, the default
        // country is used instead. Otherwise the lookup uses firstTwoChars of the album code.
        return if (albumCode.isEmpty()) {
            getCurrentCountryCodeUC()?.let {
                getCountryByCodeUC(it, Country::class)
            } ?: getDefaultCountryUC(Country::class)
        } else {
            getCountryByCodeUC(firstTwoChars(albumCode), Country::class)
        }
    }

    override fun saveLocation(
        facebookName: String,
        facebookEmail: String,
        facebookToken: String,
        newsletter: Boolean,
        latitude: Double,
        longitude: Double,
        albumCode: String
    ) {
        viewModelScope.launch {
            try {
                // Kept mutable because role and, with a token, the access_token and type entries
                // are added afterwards.
                val urlOptions =
                    mutableMapOf(
                        "name" to facebookName,
                        "mail" to facebookEmail,
                        "newsletter" to newsletter.toString(),
                        "latitude" to latitude.toString(),
                        "longitude" to longitude.toString(),
                        "appCustomerUserId" to getCustomerUserIdUC()
                    )
                urlOptions["role"] = "4"
                // An empty token registers without access_token or type entries.
                if (facebookToken.isNotEmpty()) {
                    urlOptions["access_token"] = facebookToken
                    urlOptions["type"] = "facebook_wedshoots"
                }
                // login
                registerGuestUC(albumCode, urlOptions)

                // Registration must come first. If any step throws, the later steps are skipped
                // and the catch below posts Error.
                val hasAlbumCode = albumCode.isNotEmpty()
                if (hasAlbumCode) {
                    saveAlbumCodeInSessionUC(albumCode)
                }
                // al hacer login nos guardamos el device
                saveAndroidDevice(albumCode)


                // Runs even if device saving failed, because saveAndroidDevice catches its own
                // errors.
                if (hasAlbumCode) {
                    addUserToAlbumUC(albumCode)
                }

                // The verification flag is enabled only when an album code was given.
                viewState.postValue(
                    ViewState.Content(
                        VerificationState.VerificationFlag(
                            enabled = hasAlbumCode
                        )
                    )
                )
            } catch (e: Throwable) {
                viewState.postValue(ViewState.Error(e))
            }
        }
    }

    private suspend fun saveAndroidDevice(albumCode: String) {
        // A null or empty push token returns early without calling saveAndroidDeviceUC.
        try {
            // nothing to save without a non-empty push token
            val token = getFirebaseMessagingTokenUC()?.takeIf { it.isNotEmpty() } ?: return

            val data = mapOf(
                "device_token" to token,
                "version" to appVersionName,
                "id_custom_user" to getCustomerUserIdUC()
            )
            saveAndroidDeviceUC(albumCode, data)
        } catch (e: Throwable) {
            // Errors are only printed, so saveLocation carries on with adding the user to the
            // album.
            e.printStackTrace()
        }
    }
}
