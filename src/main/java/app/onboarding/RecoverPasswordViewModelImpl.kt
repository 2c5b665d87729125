/*
 * Runs a password-recovery request: it checks connectivity, shows a verifying state, calls the use
 * case in the view model's coroutine scope, and reports success or a generic error through one
 * LiveData, tracking an analytics event at each stage.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.AccountOutcome
import auth.usecases.RecoverPasswordUseCase
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch

class RecoverPasswordViewModelImpl(
        private val networkManager: NetworkManager,
        private val recoverPasswordUseCase: RecoverPasswordUseCase,
        private val analyticsUtils: AnalyticsUtils
    ) :
    ViewModel(), UserNameView {

    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun onUserNameChanged(email: String, username: String?) {
        // When offline, only the NoInternet error is published; nothing is tracked and the use
        // case is not called.
        if (!networkManager.isInternetAvailable()) {
            viewState.value = ViewState.Error(NoInternet())
        } else {
            analyticsUtils.track(RecoverPasswordViewModelImpl.RECOVER_STARTED)
            // Assigning value directly requires the caller to be on the main thread; results from
            // the coroutine use postValue instead.
            viewState.value = ViewState.Content(AccountOutcome.VerifyingAccount)

            viewModelScope.launch {
                try {
                    recoverPasswordUseCase(email, username)
                    analyticsUtils.track(RecoverPasswordViewModelImpl.RECOVER_OK)
                    viewState.postValue(ViewState.Content(AccountOutcome.Success))
                } catch (t: Throwable) {
                    analyticsUtils.track(RecoverPasswordViewModelImpl.RECOVER_ERROR)
                    viewState.postValue(ViewState.Error(Unexpected()))
                }
            }
        }
    }

    companion object {
        /**
         * Event names are built from a shared prefix.
         */
        private const val RECOVER_STARTED = "PasswordRecovery_" + "recoverStarted"
        private const val RECOVER_OK = "PasswordRecovery_" + "recoverOK"
        private const val RECOVER_ERROR = "PasswordRecovery_" + "recoverError"
    }
}
