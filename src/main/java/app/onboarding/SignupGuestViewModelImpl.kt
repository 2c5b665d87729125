/*
 * Guest signup is handled here in two phases. registerWithLocation checks connectivity, sends the
 * form fields to the register use case, and on success hands control back through the caller's
 * callback. onUserRegistered then runs the follow-up steps in one coroutine, in a fixed order: the
 * optional photo upload, then adding the user to the album, then saving the device token. Every
 * result the UI sees is published through the single viewState LiveData. Country lookup for the
 * form is a separate synchronous query.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.RegisterFailure
import app.album.model.SummaryNavigation
import app.album.model.UserAccountError
import app.profile.UpdateUserPhotoUseCase
import app.ui.firstTwoChars
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import auth.usecases.AddUserToAlbumUseCase
import auth.usecases.RegisterGuestUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.lorlera.android.multi.onboarding.presentation.model.Country
import com.lorlera.android.multi.onboarding.presentation.model.User
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toInt
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import kotlinx.coroutines.launch
import java.io.File

class SignupGuestViewModelImpl(
    private val networkManager: NetworkManager,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val getCustomerUserIdUC: GetCustomerUserIdUseCase,
    private val registerGuestUC: RegisterGuestUseCase,
    private val saveAndroidDeviceUC: SaveAndroidDeviceUseCase,
    private val addUserToAlbumUC: AddUserToAlbumUseCase,
    private val updateUserPhotoUC: UpdateUserPhotoUseCase,
    private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
    private val getFirebaseMessagingTokenUC: GetFirebaseMessagingTokenUseCase,
    private val appVersionName: String,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), RegistrationView {
    /**
     * The LiveData is created on first access. viewState returns this same instance, so values
     * posted from coroutines and values assigned directly both reach the same observers.
     */
    private val viewStateLiveData: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }

    override val viewState: MutableLiveData<ViewState>
        get() = viewStateLiveData

    /**
     * An empty album code falls back from the device's current country code to the default
     * country, also when the code lookup finds nothing. A non-empty code is looked up by its
     * firstTwoChars result instead.
     */
    override fun findRegistrationCountry(albumCode: String): Country {
        if (albumCode.isEmpty()) {
            val countryCode = getCurrentCountryCodeUC()
            if (countryCode != null) {
                val country = getCountryByCodeUC(countryCode, Country::class)
                if (country != null) return country
            }
            return getDefaultCountryUC(Country::class)
        }
        // This branch has no default-country fallback: the lookup result is returned as it comes.
        return getCountryByCodeUC(firstTwoChars(albumCode), Country::class)
    }

    override fun onUserRegistered(file: File?, albumCode: String) {
        // The steps run one after another in a single coroutine. Photo upload and device save
        // catch their own exceptions, so a failure in either does not stop the remaining steps.
        // saveAndroidDevice runs whatever the album step posted.
        viewModelScope.launch {
            file?.let { uploadFacebookImage(file = it) }
            addUserToAlbum(albumCode = albumCode)
            saveAndroidDevice(albumCode = albumCode)
        }
    }

    private suspend fun uploadFacebookImage(file: File) {
        try {
            // A failed upload is only printed, so registration continues without the photo.
            updateUserPhotoUC(file, User::class)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private suspend fun addUserToAlbum(albumCode: String) {
        // An empty code means there is no album to join, so the UI goes straight to the summary.
        // The device save in onUserRegistered still runs afterwards, with the empty code.
        if (albumCode.isEmpty()) {
            viewStateLiveData.postValue(ViewState.Content(SummaryNavigation.GoToSummary))
            return
        }
        try {
            addUserToAlbumUC(albumCode)
            analyticsUtils.track("joinToWeddingForm_associateAPIOk")
            viewStateLiveData.postValue(ViewState.Content(SummaryNavigation.Success))
        } catch (e: Throwable) {
            analyticsUtils.track("joinToWeddingForm_associateAPIError")
            // Any failure of the album call ends up as this single error state.
            viewStateLiveData.postValue(ViewState.Error(RegisterFailure.UserNotAddedToAlbum))
        }
    }

    private suspend fun saveAndroidDevice(albumCode: String) {
        try {
            val token = getFirebaseMessagingTokenUC()
            // Without a messaging token no device record is sent, and nothing is posted to the UI.
            if (token.isNullOrEmpty()) return
            saveAndroidDeviceUC(
                albumCode = albumCode,
                params = mapOf(
                    "device_token" to token,
                    "version" to appVersionName,
                    "id_custom_user" to getCustomerUserIdUC()
                )
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun registerWithLocation(
        albumCode: String,
        name: String,
        email: String,
        password: String,
        newsletter: Boolean,
        latitude: Double,
        longitude: Double,
        facebookAccessToken: String,
        onUserRegistered: () -> Unit
    ) {
        // The offline error is assigned directly rather than posted, so this check expects to run
        // on the main thread. No request is made in this case.
        if (!networkManager.isInternetAvailable())
            viewStateLiveData.value = ViewState.Error(NoInternet())
        else {
            viewModelScope.launch {
                try {
                    val entity = registerGuestUC(
                        albumCode = albumCode,
                        params = mapOf(
                            "name" to name,
                            "mail" to email,
                            "password" to password,
                            "newsletter" to newsletter.toInt.toString(),
                            "latitude" to latitude.toString(),
                            "longitude" to longitude.toString(),
                            "appCustomerUserId" to getCustomerUserIdUC(),
                            "role" to "4",
                            "usp" to "1"
                        )
                    )
                    // A call that returns without throwing still counts as a failure if idPhone is
                    // null or empty.
                    if (!entity.idPhone.isNullOrEmpty()) {
                        analyticsUtils.track("joinToWeddingForm_registerAPIOK")
                        analyticsUtils.track("testab_registerOk")
                        // The success path posts no ViewState of its own. What happens next is
                        // left to the caller's callback.
                        onUserRegistered()
                    } else {
                        analyticsUtils.track("joinToWeddingF_registerAPIUnknownErr")
                        viewStateLiveData.postValue(ViewState.Error(Unexpected()))
                    }
                } catch (e: Throwable) {
                    analyticsUtils.track("joinToWeddingF_registerAPIUnknownErr")
                    // Only UserAlreadyExists gets its own error. Every other throwable, including
                    // one from getCustomerUserIdUC while the params are built, becomes
                    // RegisterError.
                    viewStateLiveData.postValue(
                        ViewState.Error(
                            if (e is ErrorAuthResponse.UserAlreadyExists) UserAccountError.UserAlreadyExists
                            else RegisterFailure.RegisterError
                        )
                    )
                }
            }
        }
    }
}
