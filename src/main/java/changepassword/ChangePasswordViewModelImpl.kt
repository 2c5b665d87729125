/*
 * Runs a password reset or change for the change-password screen and reports the outcome through a
 * LiveData of view states. When a country code and phone are supplied, showMessage restores the
 * password by phone, stores the returned credentials only if they belong to the session user, and
 * otherwise updates the profile password directly. Any failure is tracked and mapped to an error
 * state, and dismiss logs the user out.
 */
package changepassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.FatalErrorUtilsManager
import app.profile.AccountApi
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.PasswordRepository
import auth.usecases.ProfileRepository
import auth.usecases.UpdatePhoneIdUseCase
import auth.usecases.RestorePasswordWithCountryCodeUseCase
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.core.domain.user.data.remote.model.ErrorUserResponse
import com.lorlera.android.feature.user.presentation.models.User
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import media.MediaErrorResponse
import media.MediaOperationError
import user.state.AuthResult
import user.state.PasswordError

internal class ChangePasswordViewModelImpl(
    private val updateProfileUC: AccountApi,
    private val restorePasswordWithCountryCodeUC: RestorePasswordWithCountryCodeUseCase,
    private val updateAuthAcUC: PasswordRepository,
    private val updateAuthAcExpireTimeUC: ProfileRepository,
    private val updatePhoneIdUC: UpdatePhoneIdUseCase,
    private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    private val analyticsUtils: AnalyticsUtils

) : ViewModel(), ViewModelContract {

    /**
     * Created on first access; showMessage posts a single Content or Error state to it on each
     * call.
     */
    override val viewState: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }

    /**
     * Four user-error subtypes map to media error types. Every other throwable yields the caller's
     * default, which showMessage passes as PasswordNotUpdated.
     */
    private fun mapErrorResponse(error: Throwable, defaultValue: ErrorResponse) = when (error) {
        is ErrorUserResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
        is ErrorUserResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
        is ErrorUserResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
        is ErrorUserResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
        else -> defaultValue
    }

    // Blocks the calling thread until the session user id has been read
    private val currentUserId: String
        get() = runBlocking {
            // A missing session id becomes an empty string, which the registration check below
            // treats as no session user.
            getUserIdFromSessionUC().orEmpty()
        }

    override fun dismiss() {
        // Logout runs on the IO dispatcher and is cancelled with the ViewModel scope.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    /**
     * Recomputed on every read by delegating to the manager; no value is cached.
     */
    override val isLoading: Boolean get() = fatalErrorUtilsManager.checkIsAlbumOwner()

    override fun showMessage(password: String, countryCode: String?, phone: String?) {
        viewModelScope.launch {
            var authEntity: AuthEntity? = null
            try {
                // The restore path runs with the country code and phone passed in; the result
                // decides below whether the profile fallback runs.
                val result = suspendMultiLet(countryCode, phone) { (code, phone) ->
                    val response =
                        restorePasswordWithCountryCodeUC(password, code as String, phone as String)
                    // Only a response with a non-empty idPhone is kept, so authEntity stays null
                    // otherwise.
                    if (!response.idPhone.isNullOrEmpty()) {
                        authEntity = response
                        authEntity?.run {
                            suspendMultiLet(ac, acExpireTime, idPhone, phone) { (ac, acExpireTime, idPhone, phone) ->
                                if (id != currentUserId) {
                                    return@suspendMultiLet
                                }
                                updateAuthAcUC(ac as String)
                                updateAuthAcExpireTimeUC(acExpireTime as Long)
                                updatePhoneIdUC(
                                    idPhone as String,
                                    phone as String
                                )
                            }
                        }
                    }
                    // Tracked after every restore call that returns, whether or not credentials
                    // were stored.
                    analyticsUtils.track("PassReset_api_done")
                }

                // When the multi-let yields null, the new password is sent as a profile update
                // instead.
                if (result == null) {
                    updateProfileUC.updateProfile(
                        jsonBody = mapOf(
                            "password" to password,
                            "usp" to "1"
                        ),
                        User::class
                    )
                }
                // The flag stays false unless an entity was kept. With a session id of "a" and
                // entity id "b" it becomes true; with an empty session id it stays false.
                var isRegistered = false
                authEntity?.run {
                    isRegistered =
                        id != currentUserId && currentUserId.isNotEmpty()
                }
                viewState.postValue(
                    ViewState.Content(
                        AuthResult.Authenticated(isRegistered, authEntity)
                    )
                )
            } catch (error: Throwable) {
                // Failures from restore, storage or profile update all end here and post a mapped
                // Error instead of Content.
                analyticsUtils.track("PassReset_api_error")
                val errorResponse =
                    mapErrorResponse(error, PasswordError.PasswordNotUpdated)
                viewState.postValue(ViewState.Error(errorResponse))
            }
        }
    }

}
