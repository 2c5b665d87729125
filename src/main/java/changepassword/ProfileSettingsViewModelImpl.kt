/*
 * Backs a profile settings screen by publishing each action's outcome as a ViewState on one
 * LiveData. Each action runs its use cases in a coroutine on viewModelScope, so the work is
 * cancelled when the ViewModel is cleared, then sets a Content event or an Error. Failures from
 * the notification update and the settings load go through resolveError, which turns four
 * ErrorUserResponse types into media errors. A failed session deletion always reports the same
 * fixed error.
 */
package changepassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.zalsato.GetAlbumNameFromSessionUseCase
import app.navigation.FatalErrorUtilsManager
import app.profile.GetSettingsUseCase
import app.profile.ServiceLookup
import auth.usecases.DeleteSessionUseCase
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import media.MediaErrorResponse
import media.MediaOperationError
import app.usecases.GetCurrentCountryCodeUseCase
import user.state.ProfileEvent
import user.state.UserError

import com.lorlera.android.core.domain.user.data.remote.model.ErrorUserResponse
import com.lorlera.android.feature.user.presentation.models.Country
import com.lorlera.android.feature.user.presentation.models.ProfileInfo
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.toInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProfileSettingsViewModelImpl(
  private val getSettingsUC: GetSettingsUseCase,
  private val updateNotificationsProfileUC: ServiceLookup,
  private val getCountryByCodeUC: GetCountryByCodeUseCase,
  private val getDefaultCountryUC: GetDefaultCountryUseCase,
  private val getAlbumNameFromSessionUC: GetAlbumNameFromSessionUseCase,
  private val deleteSessionUC: DeleteSessionUseCase,
  private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
  private val fatalErrorUtilsManager: FatalErrorUtilsManager,
) : ViewModel(), CountryPickerViewModel {

  /**
   * The LiveData is created on first access, and the same instance is shared by every later read
   * and write.
   */
  private val stateLazy = lazy { MutableLiveData<ViewState>() }
  override val viewState: MutableLiveData<ViewState> by stateLazy

  // Country for the current country code, or the default country when none matches
  private val countryLazy = lazy {
    getCurrentCountryCodeUC()?.let { getCountryByCodeUC(it, Country::class) }
      ?: getDefaultCountryUC(Country::class)
  }
  /**
   * Resolved once, on first read, then cached, so later changes to the current country code are
   * not seen.
   */
  override val country by countryLazy

  /**
   * Not cached: every read calls checkIsAlbumOwner again.
   */
  override val isLoading: Boolean
    get() = fatalErrorUtilsManager.checkIsAlbumOwner()

  override fun dismiss() {
    // Fire-and-forget on the IO dispatcher, with no viewState update on success or failure.
    viewModelScope.launch(Dispatchers.IO) { fatalErrorUtilsManager.logOut() }
  }

  override fun applyFilters(
    isEmailEnabled: Boolean,
    isPushEnabled: Boolean,
    isSMSEnabled: Boolean,
  ) {
    viewModelScope.launch {
      try {
        updateNotificationsProfileUC(isEmailEnabled.toInt, isPushEnabled.toInt, isSMSEnabled.toInt)
        // Assigning value directly works because viewModelScope resumes on the main thread.
        viewState.value = ViewState.Content(ProfileEvent.NotificationUpdated)
      } catch (error: Throwable) {
        viewState.value = ViewState.Error(error.resolveError(UserError.NotificationNotUpdated))
      }
    }
  }

  override fun reloadCountries() {
    viewModelScope.launch {
      try {
        // A failure here is not passed through resolveError, so every throwable becomes
        // SessionNotClosed.
        deleteSessionUC()
        viewState.postValue(ViewState.Content(ProfileEvent.SessionClosed))
      } catch (e: Throwable) {
        e.printStackTrace()
        viewState.postValue(ViewState.Error(UserError.SessionNotClosed))
      }
    }
  }

  override fun clearSelection() {
    // Set before the launch so observers see Loading before any result arrives.
    viewState.value = ViewState.Loading
    viewModelScope.launch {
      try {
        val info = getSettingsUC(ProfileInfo::class)
        // Runs only after the settings call succeeds, and a throw from either call ends in the
        // Error branch. A null album name is passed through as is.
        val albumName: String? = getAlbumNameFromSessionUC()
        viewState.value = ViewState.Content(ProfileEvent.ProfileSettingsSaved(info, albumName))
      } catch (error: Throwable) {
        viewState.postValue(ViewState.Error(error.resolveError(UserError.ProfileSettingsNotReceived)))
      }
    }
  }

  // Maps known user and album errors to their specific responses, otherwise returns [default]
  private fun Throwable.resolveError(default: ErrorResponse): ErrorResponse =
    when (this) {
      is ErrorUserResponse.UserLockedInAlbumError ->
        MediaOperationError.MediaOperationErrorWithCode()
      is ErrorUserResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
      is ErrorUserResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
      is ErrorUserResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
      else -> default
    }
}
