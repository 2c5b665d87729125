/*
 * Runs a login flow: credentials are authenticated, the device's push token is registered, and the
 * user may be attached to an album. Each outcome is posted to one LiveData as a ViewState Content
 * or Error, with an analytics event for each branch. Work runs in viewModelScope, so postValue is
 * used. Device registration failures are swallowed and never change the result the view receives.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.AlbumUserState
import app.album.model.UserAccountError
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import auth.usecases.AddUserToAlbumUseCase
import auth.usecases.AuthWithCredentialsUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.lorlera.android.multi.onboarding.presentation.model.AuthData
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch

class LoginViewModelImpl(
    private val authWithCredentialsUC: AuthWithCredentialsUseCase,
    private val addUserToAlbumUC: AddUserToAlbumUseCase,
    private val saveAndroidDeviceUC: SaveAndroidDeviceUseCase,
    private val getCustomerUserIdUC: GetCustomerUserIdUseCase,
    private val getFirebaseMessagingTokenUC: GetFirebaseMessagingTokenUseCase,
    private val appVersionName: String,
    private val analyticsUtils: AnalyticsUtils,
) : SignUpView, ViewModel() {

    /**
     * The single state stream shared by both entry points; every outcome is posted here.
     */
    private val liveData by lazy { MutableLiveData<ViewState>() }
    override fun getViewState(): MutableLiveData<ViewState> = liveData

    override fun onSignUpSubmitted(email: String, password: String, albumCode: String?) {
        viewModelScope.launch {
            kotlin.runCatching {
                authWithCredentialsUC(albumCode, email, password, AuthData::class)
            }.onSuccess {
                // A successful call without idPhone counts as a failed login and posts the same
                // LoginNotDone error as a thrown exception.
                if (it.idPhone == null) {
                    analyticsUtils.track("UserLogin_loginCall_ERROR")
                    liveData.postValue(ViewState.Error(UserAccountError.LoginNotDone))
                } else {
                    analyticsUtils.track("UserLogin_loginCall_Ok")
                    // Device registration runs before album association; because its failures are
                    // only printed, association proceeds regardless.
                    saveAndroidDevice()
                    albumCode?.let {
                        analyticsUtils.track("UserLogin_loginCall_Ok_Associate")
                        addUserToAlbum(it, "UserLogin_associateCall_OK", "UserLogin_associateCall_ERROR")
                    }
                        ?: run {
                            analyticsUtils.track("UserLogin_associateCall_ERROR")
                            liveData.postValue(ViewState.Error(UserAccountError.UserNotAddedToAlbum))
                        }
                }
            }.onFailure {
                // UserNotFound gets its own event, but both failure kinds post LoginNotDone.
                analyticsUtils.track(
                    if (it is ErrorAuthResponse.UserNotFound) "UserLogin_loginCall_ERR_USER_NOT_FOUND" else "UserLogin_loginCall_ERROR"
                )
                liveData.postValue(ViewState.Error(UserAccountError.LoginNotDone))
            }
        }
    }

    /**
     * Skips authentication and goes straight to device registration and association for the given
     * code.
     */
    override fun showSignUpError(albumCode: String) {
        viewModelScope.launch {
            saveAndroidDevice()
            addUserToAlbum(albumCode, "UserLogin_facebookCall_OK_Associate", "UserLogin_facebookCall_ERROR")
        }
    }

    private suspend fun addUserToAlbum(albumCode: String, eventAdded: String, eventNotAdded: String) {
        // An empty code becomes null, so for example "" makes error() throw and reports
        // eventNotAdded, while "abc" calls the use case.
        val albumId: String? = albumCode.takeIf { it.isNotEmpty() }
        runCatching {
            // The trailing Unit keeps the let result non-null, so the elvis fires only when
            // albumId is null.
            albumId?.let { addUserToAlbumUC.invoke(it); Unit } ?: error(UserAccountError.UserNotAddedToAlbum)
        }.onSuccess {
            analyticsUtils.track(eventAdded)
            liveData.postValue(ViewState.Content(AlbumUserState.UserAddedToAlbum))
        }.onFailure {
            analyticsUtils.track(eventNotAdded)
            liveData.postValue(ViewState.Error(UserAccountError.UserNotAddedToAlbum))
        }
    }

    private suspend fun saveAndroidDevice() {
        kotlin.runCatching {
            val token = getFirebaseMessagingTokenUC.invoke()
            // A null or empty token skips registration entirely, and nothing is posted to the view
            // from here.
            if (!token.isNullOrEmpty()) {
                saveAndroidDeviceUC.invoke(
                    null,
                    mapOf(
                        "device_token" to token,
                        "version" to appVersionName,
                        "id_custom_user" to getCustomerUserIdUC.invoke()
                    )
                )
            }
        }.onFailure(Throwable::printStackTrace)
    }
}
