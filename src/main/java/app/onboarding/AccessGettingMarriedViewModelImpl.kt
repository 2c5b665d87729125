/*
 * Handles the step after a social login. It first registers the device for push messages, then
 * looks for an album the user owns and reports the outcome through viewState. If an owned album
 * has a code, that code is saved in the session. Otherwise the login info and token are handed
 * back in a content state. Each branch tracks an analytics event, and failures become error states
 * instead of thrown exceptions.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.AlbumSessionFailure
import app.album.model.AlbumSessionState
import album.usecases.GetUsersAlbumsUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo
import com.lorlera.android.multi.onboarding.presentation.model.UserAlbums
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase

class AccessGettingMarriedViewModelImpl(
    private val saveAndroidDeviceUseCase: SaveAndroidDeviceUseCase,
    private val getCustomerUserIdUseCase: GetCustomerUserIdUseCase,
    private val getUserAlbumsUseCase: GetUsersAlbumsUseCase,
    private val saveAlbumCodeInSessionUseCase: SaveAlbumCodeInSessionUseCase,
    private val getFirebaseMessagingTokenUseCase: GetFirebaseMessagingTokenUseCase,
    private val appVersionName: String,
    private val analyticsUtils: AnalyticsUtils,
): SocialLoginView, ViewModel() {

    /**
     * Created lazily, and written with postValue so updates can come from the coroutine's thread.
     */
    override val viewState by lazy { MutableLiveData<ViewState>() }

    /**
     * Best-effort: a null or empty token skips registration, and any error is printed and
     * swallowed so the album lookup still runs.
     */
    private suspend fun saveAndroidDevice() {
        try {
            val deviceToken = getFirebaseMessagingTokenUseCase()
            if (deviceToken.isNullOrEmpty()) return
            // Sends the token, the app version name and the customer user id as the registration
            // parameters.
            val map = mapOf(
                "device_token" to deviceToken,
                "version" to appVersionName,
                "id_custom_user" to getCustomerUserIdUseCase()
            )
            saveAndroidDeviceUseCase(params = map)
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
    }

    override fun onSocialLoginStarted(
        userInfo: SocialUserInfo,
        token: String?,
    ) {
        viewModelScope.launch {
            // Runs before the album lookup and catches its own errors, so it cannot stop that
            // lookup.
            saveAndroidDevice()
            try {
                val userAlbums: UserAlbums = getUserAlbumsUseCase(UserAlbums::class)
                // Searches future albums first, then past ones, and takes the first album the user
                // owns.
                val ownerAlbum = (userAlbums.futureAlbums + userAlbums.pastAlbums).find { it.isOwner }
                val albumCode = ownerAlbum?.albumCode
                // An owned album without a code is handled like no owned album: the caller gets
                // the user info and token back.
                if (ownerAlbum == null || albumCode == null) {
                    analyticsUtils.track("Step1_facebookLoginOkNoOwner")
                    viewState.postValue(
                        ViewState.Content(
                            AlbumSessionState.SavedAlbumSession(
                                userInfo = userInfo,
                                note = token,
                            )
                        )
                    )
                } else {
                    analyticsUtils.track("Step1_facebookLoginOkOwner")
                    try {
                        saveAlbumCodeInSessionUseCase(albumCode = albumCode)
                        viewState.postValue(
                            ViewState.Content(
                                AlbumSessionState.UserAlbumSavedInSession
                            )
                        )
                    } catch (exception: Throwable) {
                        // Only a failed session save lands here, so this error differs from the
                        // outer one for a failed lookup.
                        viewState.postValue(
                            ViewState.Error(
                                AlbumSessionFailure.UserAlbumNotSavedInSession
                            )
                        )
                    }
                }
            } catch (exception: Throwable) {
                // Any other error in the try block lands here, such as a failed album fetch.
                analyticsUtils.track("Step1_facebookLoginOkNoAlbum")
                viewState.postValue(
                    ViewState.Error(
                        AlbumSessionFailure.UserAlbumsNotRecovered
                    )
                )
            }
        }
    }
}
