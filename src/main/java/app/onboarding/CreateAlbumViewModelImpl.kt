/*
 * Drives onboarding from account registration to album creation and reports each outcome through
 * one LiveData of ViewState. The screen first sets the user role, couple role and date through the
 * onAlbum callbacks, then calls registerUser and one of the two album-creation methods. Those
 * methods read the role and date fields only when their coroutine runs, so later changes to them
 * can still reach a request already started. Every result, success or failure, is posted with
 * postValue. No exception is rethrown to the caller.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.AlbumCodeRequest
import app.album.model.AlbumCreationError
import app.album.model.AlbumSummary
import app.album.model.UserAccountError
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import app.profile.UpdateUserPhotoUseCase
import app.session.SessionManager
import auth.usecases.CreateAlbumUseCase
import auth.usecases.CreateAlbumWithCountryCodeUseCase
import auth.usecases.RegisterGuestUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.multi.onboarding.presentation.model.Album
import com.lorlera.android.multi.onboarding.presentation.model.Country
import com.lorlera.android.multi.onboarding.presentation.model.User
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toString
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import kotlinx.coroutines.launch
import java.io.File
import java.util.Date

class CreateAlbumViewModelImpl(
    private val createAlbumUseCase: CreateAlbumUseCase,
    private val createAlbumWithCountryCodeUseCase: CreateAlbumWithCountryCodeUseCase,
    private val registerGuestUseCase: RegisterGuestUseCase,
    private val getCustomerUserIdUseCase: GetCustomerUserIdUseCase,
    private val saveAndroidDeviceUseCase: SaveAndroidDeviceUseCase,
    private val getCountryByCodeUseCase: GetCountryByCodeUseCase,
    private val getDefaultCountryUseCase: GetDefaultCountryUseCase,
    private val updateUserPhotoUseCase: UpdateUserPhotoUseCase,
    private val getCurrentCountryCodeUseCase: GetCurrentCountryCodeUseCase,
    private val getFirebaseMessagingTokenUseCase: GetFirebaseMessagingTokenUseCase,
    private val appVersionName: String,
    private val analyticsUtils: AnalyticsUtils,
    private val newSessionManager: SessionManager
) : ViewModel(), OnboardingView, Converter {

    /**
     * Built on first access; every method posts to this one instance, so observers see results
     * from all three flows.
     */
    private val liveState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }
    /**
     * Holds epoch milliseconds that both album-creation calls format as dd/MM/yyyy for the "date"
     * field; onAlbumDeleted overwrites it directly.
     */
    var creationTimeMillis = Date().time
        private set

    // Falls back to the default country when no current country code resolves to one
    private val countryLazy: Country by lazy {
        getCurrentCountryCodeUseCase()?.let {
            getCountryByCodeUseCase(it, Country::class)
        } ?: run {
            getDefaultCountryUseCase(Country::class)
        }
    }

    /**
     * The fixed list returned by getAlbumList: BRIDE first, then GROOM.
     */
    private val coupleRoles: List<AlbumSummary> by lazy {
        listOf(AlbumSummary.BRIDE, AlbumSummary.GROOM)
    }

    var userRole: String = AlbumSummary.BRIDE.value
        private set

    /**
     * Reading countryLazy here forces the country lookup during construction. If the country has
     * album-creation roles the couple role starts as GROOM, and otherwise it starts as BRIDE, the
     * same as userRole.
     */
    var coupleRole: String = if (countryLazy.hasAlbumCreationRoles) {
        AlbumSummary.GROOM.value
    } else {
        AlbumSummary.BRIDE.value
    }
        private set

    override fun getViewState(): MutableLiveData<ViewState> {
        return liveState
    }

    override fun getCountry(): Country {
        return countryLazy
    }

    override fun getAlbumList(): List<AlbumSummary> {
        return coupleRoles
    }

    override fun onAlbumDeleted(albumId: Long) {
        creationTimeMillis = albumId
    }

    override fun onAlbumUpdated(role: String) {
        userRole = role
    }

    override fun onAlbumSelected(role: String) {
        coupleRole = role
    }

    /**
     * Registers a guest account from form fields plus the stored role and customer user id, then
     * calls onUserRegistered only when the result carries a phone id.
     */
    override fun registerUser(
        email: String,
        userName: String,
        newsletter: Int,
        password: String,
        latitude: Double,
        longitude: Double,
        facebookToken: String,
        onUserRegistered: () -> Unit
    ) {
        viewModelScope.launch {
            try {
                val params = mutableMapOf<String, String>().apply {
                    put("name", userName)
                    put("mail", email)
                    put("newsletter", newsletter.toString())
                    put("latitude", latitude.toString())
                    put("longitude", longitude.toString())
                    put("appCustomerUserId", getCustomerUserIdUseCase())
                    put("role", userRole)
                    // An empty password means no password login, so neither "password" nor the
                    // "usp" flag is sent. The Facebook block works the same way, and a request can
                    // carry both pairs of keys.
                    if (password.isNotEmpty()) {
                        put("password", password)
                        put("usp", "1")
                    }
                    if (facebookToken.isNotEmpty()) {
                        put("access_token", facebookToken)
                        put("type", "facebook_wedshoots")
                    }
                }
                val authEntity = registerGuestUseCase(params = params)
                // A response with a null or empty idPhone counts as a failed registration even
                // when no exception was thrown.
                if (!authEntity.idPhone.isNullOrEmpty()) {
                    analyticsUtils.track("Step2_registerOk")
                    analyticsUtils.track("testab_registerOk")
                    // Runs inside viewModelScope, so the callback is skipped if the ViewModel is
                    // cleared before registration returns.
                    onUserRegistered()
                } else {
                    getViewState().postValue(ViewState.Error(AlbumCreationError.RegisterNotDone))
                }
            } catch (error: Throwable) {
                error.printStackTrace()
                // Only an existing-account error gets its own state. Every other failure, network
                // errors included, becomes RegisterNotDone.
                val errorState = if (error is ErrorAuthResponse.UserAlreadyExists) {
                    ViewState.Error(UserAccountError.UserAlreadyExists)
                } else {
                    ViewState.Error(AlbumCreationError.RegisterNotDone)
                }
                getViewState().postValue(errorState)
            }
        }
    }

    /**
     * The photo upload and device registration catch their own failures, so neither can stop the
     * album request. A missing album code and a thrown error both end in AlbumNotCreated.
     */
    override fun createAlbum(
        userName: String,
        coupleName: String,
        facebookImage: File?
    ) {
        viewModelScope.launch {
            try {
                // Runs before the album request and is awaited, so a slow upload delays album
                // creation.
                facebookImage?.run { uploadFacebookImage(this) }
                saveAndroidDevice()
                // With default roles in a country that has creation roles, this sends role=BRIDE
                // and couple_role=GROOM.
                createAlbumUseCase(
                    mapOf(
                        "name" to userName,
                        "role" to userRole,
                        "couple_name" to coupleName,
                        "couple_role" to coupleRole,
                        "date" to Date(creationTimeMillis).toString("dd/MM/yyyy")
                    ),
                    Album::class
                ).albumCode?.let {
                    getViewState().postValue(
                        ViewState.Content(
                            AlbumCodeRequest.ByAlbumCode(it)
                        )
                    )
                } ?: run {
                    getViewState().postValue(ViewState.Error(AlbumCreationError.AlbumNotCreated))
                }
            } catch (error: Throwable) {
                getViewState().postValue(ViewState.Error(AlbumCreationError.AlbumNotCreated))
            }
        }
    }

    /**
     * Creates the album for a user who already holds a session and then opens a session tied to
     * the new album code.
     */
    override fun createAlbumAndSessionWithCountryCode(
        userName: String,
        coupleName: String,
        countryCode: String,
        userSession: AuthEntity,
        rememberMe: Boolean
    ) {
        viewModelScope.launch {
            try {
                // A session with no phone id skips the use case and goes straight to
                // AlbumNotCreated.
                userSession.idPhone?.apply {
                    createAlbumWithCountryCodeUseCase(
                        countryCode,
                        this,
                        mapOf(
                            "name" to userName,
                            "role" to userRole,
                            "couple_name" to coupleName,
                            "couple_role" to coupleRole,
                            "date" to Date(creationTimeMillis).toString("dd/MM/yyyy")
                        ),
                        Album::class
                    ).albumCode?.let { albumCode ->
                        newSessionManager.create(
                            userSession,
                            countryCode,
                            albumCode,
                            rememberMe,
                            onError = {
                                getViewState().postValue(ViewState.Error(AlbumCreationError.SessionNotCreated))
                            }
                        )
                        // Content is posted whenever an album code came back. A failed session
                        // reports through onError as a separate error post.
                        getViewState().postValue(
                            ViewState.Content(
                                AlbumCodeRequest.ByAlbumCode(albumCode)
                            )
                        )
                    } ?: run {
                        // Reached when the server answers without an album code; no session is
                        // created in that case.
                        getViewState().postValue(ViewState.Error(AlbumCreationError.AlbumNotCreated))
                    }
                } ?: run {
                    getViewState().postValue(ViewState.Error(AlbumCreationError.AlbumNotCreated))
                }
            } catch (error: Throwable) {
                // Any exception from the album request or from session creation ends here as
                // AlbumNotCreated, even if an album code has already arrived.
                getViewState().postValue(ViewState.Error(AlbumCreationError.AlbumNotCreated))
            }
        }
    }

    /**
     * Registers the messaging token with the backend only when a non-empty token is available.
     * Every failure, including one while reading the token, is printed and then dropped.
     */
    private suspend fun saveAndroidDevice() {
        runCatching {
            getFirebaseMessagingTokenUseCase()?.takeIf { it.isNotEmpty() }?.let {
                mapOf(
                    "device_token" to it,
                    "version" to appVersionName,
                    "id_custom_user" to getCustomerUserIdUseCase()
                ).let { map ->
                    saveAndroidDeviceUseCase(params = map)
                }
            }
        }.onFailure { it.printStackTrace() }
    }

    /**
     * Updates the user photo through updateUserPhotoUseCase. A failure is printed and dropped, so
     * the album is still created without the photo.
     */
    private suspend fun uploadFacebookImage(file: File) {
        runCatching {
            updateUserPhotoUseCase(file, User::class)
        }.onFailure { it.printStackTrace() }
    }
}
