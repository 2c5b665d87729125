/*
 * Sends a name, email and password to VerifyEmailUseCase, tracks an analytics event for the
 * result, and posts either UserVerified or a UserAccountError to the LiveData exposed by
 * getViewState. Only ErrorAuthResponse.UserAlreadyExists gets its own error; every other failure
 * becomes UserNotVerified.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.AlbumUserState
import app.album.model.UserAccountError
import auth.usecases.VerifyEmailUseCase
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch

class VerifyEmailViewModelImpl(
    private val verifyEmailUC: VerifyEmailUseCase,
    private val analyticsUtils: AnalyticsUtils
) : ViewModel(), ResetPasswordView {

    private val viewStateLazy by lazy {
        MutableLiveData<ViewState>()
    }

    override fun getViewState(): MutableLiveData<ViewState> {
        return viewStateLazy
    }

    /**
     * The map keys are passed unchanged, and "usp" is always sent as the string "1". The coroutine
     * runs on viewModelScope's main dispatcher.
     */
    override fun onPasswordReset(name: String, email: String, password: String) {
        viewModelScope.launch {
            try {
                val userVerification: Boolean = verifyEmailUC(
                    mapOf(
                        "name" to name,
                        "mail" to email,
                        "password" to password,
                        "usp" to "1"
                    )
                )
                // The same error event is tracked for a false result and for any thrown error, so
                // analytics cannot tell the two apart.
                if (userVerification) {
                    analyticsUtils.track("Step1_validateCallOk")
                    viewStateLazy.postValue(ViewState.Content(AlbumUserState.UserVerified))
                } else {
                    analyticsUtils.track("Step1_validateCallError")
                    viewStateLazy.postValue(ViewState.Error(UserAccountError.UserNotVerified))
                }
            } catch (error: Throwable) {
                analyticsUtils.track("Step1_validateCallError")
                // Any other exception, network failures included, is reported as UserNotVerified,
                // the same as a false verification result.
                val throwable = if (error is ErrorAuthResponse.UserAlreadyExists) {
                    UserAccountError.UserAlreadyExists
                } else {
                    UserAccountError.UserNotVerified
                }
                viewStateLazy.postValue(ViewState.Error(throwable))
            }
        }
    }
}
