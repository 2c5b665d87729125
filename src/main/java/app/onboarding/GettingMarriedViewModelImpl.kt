/*
 * Signs a user in with email and password, then decides the next onboarding screen from the
 * account's album ownership. A second path validates a name, email and password for registration.
 * Both paths run as coroutines in viewModelScope and report only by posting a ViewState to
 * viewState, so the UI reads results from that LiveData rather than from return values. Each
 * outcome is also sent to analytics as a step event. After a successful sign-in, the device token
 * is registered before the album lookup starts.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.usecases.AuthWithCredentialsUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import auth.usecases.VerifyEmailUseCase
import exceptions.AlbumMissingException
import album.usecases.GetUsersAlbumsUseCase
import app.album.model.MarriageRegisterError
import app.album.model.RegisterEmailState
import com.lorlera.android.multi.onboarding.presentation.model.AuthData
import com.lorlera.android.multi.onboarding.presentation.model.UserAlbums
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import kotlinx.coroutines.launch

internal class GettingMarriedViewModelImpl(
    private val authWithCredentialsUC: AuthWithCredentialsUseCase,
    private val verifyEmailUC: VerifyEmailUseCase,
    private val getCustomerUserIdUC: GetCustomerUserIdUseCase,
    private val saveAndroidDeviceUC: SaveAndroidDeviceUseCase,
    private val getAlbumCodeFromSessionUC: GetAlbumCodeFromSessionUseCase,
    private val getUserAlbumsUC: GetUsersAlbumsUseCase,
    private val saveAlbumCodeInSessionUC: SaveAlbumCodeInSessionUseCase,
    private val getFirebaseMessagingTokenUC: GetFirebaseMessagingTokenUseCase,
    private val appVersionName: String,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), EmailView {

    /**
     * Created on first access; viewState returns this same mutable instance, so observers and this
     * class share one stream.
     */
    private val stateLiveData: MutableLiveData<ViewState> by lazy { MutableLiveData() }

    override val viewState: MutableLiveData<ViewState>
        get() = stateLiveData

    /**
     * Failures here are printed and swallowed, so device registration never blocks or fails the
     * sign-in flow that calls it.
     */
    private suspend fun saveAndroidDevice() {
        kotlin.runCatching {
            val deviceToken = getFirebaseMessagingTokenUC()
            // With no usable token, the lambda ends early and nothing is sent to the backend.
            if (deviceToken.isNullOrEmpty())
                return@runCatching
            saveAndroidDeviceUC(
                params = mapOf(
                    "device_token" to deviceToken,
                    "version" to appVersionName,
                    "id_custom_user" to getCustomerUserIdUC()
                )
            )
        }.onFailure { it.printStackTrace() }
    }

    override fun onEmailChanged(email: String, password: String) {
        viewModelScope.launch {
            kotlin.runCatching {
                // A thrown error here falls through to the outer onFailure and is reported as a
                // bad email or password.
                val authData = authWithCredentialsUC(null, email, password, AuthData::class)
                // A successful call without idPhone is treated as a failed login and posts the
                // same error as an exception would.
                if (authData.idPhone == null) {
                    analyticsUtils.track("Step1_loginError")
                    stateLiveData.postValue(ViewState.Error(MarriageRegisterError.GetMarriedNotReceived))
                } else {
                    analyticsUtils.track("Step1_loginOk")
                    saveAndroidDevice()
                    try {
                        // Its result is unused; returning normally counts as the session already
                        // having an album, so the user goes straight home.
                        getAlbumCodeFromSessionUC()
                        analyticsUtils.track("Step1_loginOkOwner")
                        stateLiveData.postValue(ViewState.Content(RegisterEmailState.OpenHome))
                    } catch (err: AlbumMissingException) {
                        // An exception thrown inside this handler is not caught by the Throwable
                        // branch below; it reaches the outer onFailure as a login error.
                        val albums: UserAlbums = getUserAlbumsUC(UserAlbums::class)
                        // Future albums are searched before past ones and the first owned one
                        // wins: with future [A, B(owner)] and past [C(owner)], B is chosen.
                        val ownerAlbum = (albums.futureAlbums + albums.pastAlbums).firstOrNull { it.isOwner }
                        val ownerAlbumCode = ownerAlbum?.albumCode
                        // When the user owns no album, the details form is prefilled with the
                        // account name, the typed email and any wedding date.
                        if (ownerAlbumCode == null) {
                            analyticsUtils.track("Step1_loginOkNoOwner")
                            stateLiveData.postValue(
                                ViewState.Content(
                                    RegisterEmailState.RegisterEmailDetails(
                                        primary = authData.name,
                                        secondary = email,
                                        tertiary = authData.weddingInfo?.weddingDate
                                    )
                                )
                            )
                        } else {
                            // Stored so later reads of the session album code succeed instead of
                            // throwing AlbumMissingException.
                            saveAlbumCodeInSessionUC(ownerAlbumCode)
                            analyticsUtils.track("Step1_loginOkOwner")
                            stateLiveData.postValue(ViewState.Content(RegisterEmailState.OpenHome))
                        }
                    } catch (err: Throwable) {
                        // Any other failure while reading the session album: continue without details
                        analyticsUtils.track("Step1_loginOkNoAlbum")
                        // Unlike the no-owner case above, no prefilled values are passed, so the
                        // form opens with its defaults.
                        stateLiveData.postValue(ViewState.Content(RegisterEmailState.RegisterEmailDetails()))
                    }
                }
            }.onFailure {
                analyticsUtils.track("Step1_loginErrorMailOrPass")
                stateLiveData.postValue(ViewState.Error(MarriageRegisterError.GetMarriedNotReceived))
            }
        }
    }

    /**
     * Only success or failure matters; verifyEmailUC's return value is ignored, and any thrown
     * error becomes InvalidRegisterEmail.
     */
    override fun onEmailSubmitted(name: String, email: String, password: String) {
        viewModelScope.launch {
            kotlin.runCatching {
                verifyEmailUC(
                    mapOf(
                        "name" to name,
                        "mail" to email,
                        "password" to password,
                        "usp" to "1"
                    )
                )
                analyticsUtils.track("Step1_validateCallOk")
                // postValue hands the value to the main thread; if several posts arrive before it
                // runs, observers see only the last.
                stateLiveData.postValue(ViewState.Content(RegisterEmailState.ValidRegisterEmail))
            }.onFailure {
                analyticsUtils.track("Step1_validateCallError")
                stateLiveData.postValue(ViewState.Error(MarriageRegisterError.InvalidRegisterEmail))
            }
        }
    }
}
