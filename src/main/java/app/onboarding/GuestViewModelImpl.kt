/*
 * A view model for guest access to an album: it signs in with email and password, looks up an
 * album by its code, and registers the device's push token with the backend. Each action runs in
 * viewModelScope and reports its result on the shared viewState as ViewState.Content or
 * ViewState.Error, so callers never get an exception. Every outcome is also sent as an analytics
 * event. After a successful sign-in the device is registered before the authorized state is
 * posted.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.AlbumUserState
import app.album.model.UserAccountError
import app.album4.GetAlbumByCodeUseCase
import app.ui.isTenCharacters
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import auth.usecases.AuthWithCredentialsUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.multi.onboarding.presentation.model.Album
import com.lorlera.android.multi.onboarding.presentation.model.AuthData
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch

internal class GuestViewModelImpl(
    private val getAlbumByCodeUC: GetAlbumByCodeUseCase,
    private val authWithCredentialsUC: AuthWithCredentialsUseCase,
    private val getCustomerUserIdUC: GetCustomerUserIdUseCase,
    private val saveAndroidDeviceUC: SaveAndroidDeviceUseCase,
    private val getFirebaseMessagingTokenUC: GetFirebaseMessagingTokenUseCase,
    private val appVersionName: String,
    private val analyticsUtils: AnalyticsUtils,
) : ViewModel(), SessionView {

    /**
     * Created on first access; results are set with postValue from coroutines, so observers get
     * them later on the main thread.
     */
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    /**
     * Only checks the code locally through isTenCharacters; no request is made here.
     */
    override fun isSessionValid(code: String): Boolean = code.isTenCharacters()

    override fun onSessionCreated(email: String, password: String) {
        viewModelScope.launch {
            try {
                // A null album code means the sign-in uses email and password only.
                val data = authWithCredentialsUC(albumCode = null, email = email, password = password, responseClass = AuthData::class)
                analyticsUtils.track("AccessWithCode_request_album_ok")
                // A successful response without idPhone is reported with the same GuestNotReceived
                // error as a thrown failure, so the UI cannot tell the two apart.
                if (data.idPhone == null) {
                    viewState.postValue(ViewState.Error(UserAccountError.GuestNotReceived))
                } else {
                    analyticsUtils.track("AccessWithCode_request_album_ok_assoc")
                    // This call is awaited, so the device is registered before GuestAuthorized is
                    // posted; it catches its own errors, so a failed registration never stops
                    // authorization.
                    refreshSession()
                    viewState.postValue(ViewState.Content(AlbumUserState.GuestAuthorized(data)))
                }
            } catch (error: Throwable) {
                analyticsUtils.track("AccessWithCode_request_album_ERROR")
                viewState.postValue(ViewState.Error(UserAccountError.GuestNotReceived))
            }
        }
    }

    override suspend fun refreshSession() {
        try {
            val deviceToken = getFirebaseMessagingTokenUC()

            // With no push token the device is not registered and no analytics event is tracked,
            // so neither the OK nor the ERROR event is recorded.
            if (deviceToken.isNullOrEmpty()) {
                return
            }

            // These key names are sent to the save use case as written; renaming one changes the
            // request.
            val deviceData = mapOf(
                "device_token" to deviceToken,
                "version" to appVersionName,
                "id_custom_user" to getCustomerUserIdUC(),
            )

            saveAndroidDeviceUC(params = deviceData)
            analyticsUtils.track("AccessWithCode_request_associate_OK")
        } catch (e: Throwable) {
            analyticsUtils.track("AccessWithCode_request_associate_ERROR")
        }
    }

    override fun onSessionCleared(code: String) {
        viewModelScope.launch {
            try {
                val data = getAlbumByCodeUC.getAlbumByCode(code, Album::class)
                viewState.postValue(ViewState.Content(AlbumUserState.AlbumAdded(data)))
            } catch (error: Throwable) {
                // The error type picks the analytics event name: not found, locked (tracked as
                // INVALID), or a generic error for anything else.
                val event = when (error) {
                    is ErrorAlbumResponse.AlbumNotFoundError -> "AccessWithCode_request_album_NOT_FOUND"
                    is ErrorAlbumResponse.AlbumLockedError -> "AccessWithCode_request_album_INVALID"
                    else -> "AccessWithCode_request_album_ERROR"
                }
                analyticsUtils.track(event)
                // error.message may be null, so ErrorMessage can carry null.
                viewState.postValue(ViewState.Error(UserAccountError.ErrorMessage(error.message)))
            }
        }
    }
}
