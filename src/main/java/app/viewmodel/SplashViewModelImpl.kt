/*
 * Chooses where the splash screen navigates and publishes that choice through viewState. refresh
 * records the app version, waits one second on the IO dispatcher, collects the mute-state flags,
 * then runs the session check. A session whose album code loads leads home. Otherwise a present
 * phone id leads to the album list, and a missing one clears the stored country code and leads to
 * onboarding.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config.PlaybackFlags
import app.navigation2.NavigationDestination
import app.usecases.DeleteCurrentCountryCodeUC
import app.usecases.SaveLastAppVersionUC
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.bravatec.android.lib.base.classes.ViewState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import viewmodel.SplashViewModel

class SplashViewModelImpl(
    private val flagSystemManager: PlaybackFlags,
    private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
    private val getAlbumCodeFromSessionUC: GetAlbumCodeFromSessionUseCase,
    private val saveLastAppVersionUC: SaveLastAppVersionUC,
    private val deleteCurrentCountryCodeUC: DeleteCurrentCountryCodeUC,
    private val appVersionName: String
) : ViewModel(), SplashViewModel {

    /**
     * Stays empty until the refresh chain sets a destination.
     */
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun refresh() {
        saveLastAppVersionUC.invoke(appVersionName)
        viewModelScope.launch(Dispatchers.IO) {
            // Any failure while loading the flags still continues with the session check.
            try {
                // Any exception from the delay or the flag collection still reaches checkSession
                // through the catch block.
                delay(TimeUnit.SECONDS.toMillis(1))
                flagSystemManager.collectMuteState {
                    checkSession()
                }
            } catch (t: Throwable) {
                checkSession()
            }
        }
    }

    private fun checkSession() {
        // Runs on viewModelScope's main dispatcher, so viewState.value can be assigned directly,
        // while checkPhoneId uses postValue.
        viewModelScope.launch {
            try {
                // The returned album code is discarded; only whether the call throws decides the
                // route.
                getAlbumCodeFromSessionUC.invoke()
                viewState.value = ViewState.Content(NavigationDestination.OpenHomeDestination)
            } catch (t: Throwable) {
                checkPhoneId()
            }
        }
    }

    private suspend fun checkPhoneId() {
        getPhoneIdFromSessionUC.invoke()?.also {
            viewState.postValue(ViewState.Content(NavigationDestination.OpenAlbumListDestination))
        } ?: run {
            // The country code is deleted before the onboarding destination is posted.
            deleteCurrentCountryCodeUC.invoke()
            viewState.postValue(ViewState.Content(NavigationDestination.OpenOnBoardingDestination))
        }
    }
}
