/*
 * Backs a profile-editing screen: it loads profile info, sends name and email changes and uploads
 * an avatar file, and reports each operation through one LiveData of ViewState. Each operation
 * first publishes Loading, then either Content with a ProfileEvent or Error with a response chosen
 * by mapErrorResponse. After a successful update or upload, the returned User's name and small
 * avatar URL are written to the session on the IO dispatcher. The album side is then notified
 * through the injected suspend callback, before Content is published.
 */
package changepassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.navigation.FatalErrorUtilsManager

import app.profile.AccountApi
import app.profile.ProfileApi
import app.profile.UpdateUserPhotoUseCase

import auth.usecases.UpdateAvatarUrlUseCase
import auth.usecases.UpdateUserNameUseCase

import countries2.GetCountryByCodeUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

import media.MediaErrorResponse
import media.MediaOperationError

import com.lorlera.android.core.domain.album.domain.entities.MediaUserInfo
import com.lorlera.android.core.domain.user.data.remote.model.ErrorUserResponse
import com.lorlera.android.feature.user.presentation.models.Country
import com.lorlera.android.feature.user.presentation.models.ProfileInfo
import com.lorlera.android.feature.user.presentation.models.User
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState

import app.usecases.GetCurrentCountryCodeUseCase

import user.state.ProfileEvent
import user.state.UserError

class EditProfileViewModelImpl(
  private val getUserInfoUC: ProfileApi,
  private val updateProfileUC: AccountApi,
  private val getCountryByCodeUC: GetCountryByCodeUseCase,
  private val updateUserPhotoUC: UpdateUserPhotoUseCase,
  private val updateUserNameUC: UpdateUserNameUseCase,
  private val updateAvatarUrlUC: UpdateAvatarUrlUseCase,
  private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
  private val fatalErrorUtilsManager: FatalErrorUtilsManager,
  private val updateAlbumInfoLiveDataUserInfo: suspend (MediaUserInfo) -> Unit
) :
  ViewModel(), ProfileViewModel {

  /**
   * Set only by setProfileInfo, which refreshProfile calls on success; it stays null until the
   * first successful refresh.
   */
  private var profileInfo: ProfileInfo? = null
  private val viewStateLiveData: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }
  /**
   * The use case runs once, on first access; a null result becomes an empty string and is cached
   * for the ViewModel's lifetime.
   */
  private val currentCountryCodeLazy: String by lazy { getCurrentCountryCodeUC.invoke().orEmpty() }


  /**
   * Resolves the country for the code and returns its site field; getLocalizedString does the same
   * lookup but returns unsubscribeUrl.
   */
  override fun formatValue(countryCode: String): String {
    return getCountryByCodeUC(
      countryCode,
      Country::class
    ).site
  }

  override fun getLocalizedString(countryCode: String): String {
    return getCountryByCodeUC.invoke(countryCode, Country::class).unsubscribeUrl
  }

  override fun getAvatarUrl(): String {
    return currentCountryCodeLazy
  }

  override fun refreshProfile() {
    // Loading is set with value, so the caller must be on the main thread; the coroutine uses
    // viewModelScope's main dispatcher, so the later value assignments are legal too.
    getViewState().value = ViewState.Loading
    viewModelScope.launch {
      try {
        val profileInfo = getUserInfoUC.getUserInfo(ProfileInfo::class)
        setProfileInfo(profileInfo)
        getViewState().value =
          ViewState.Content(ProfileEvent.EditProfileInfoReceived)
      } catch (e: Throwable) {
        getViewState().value =
          ViewState.Error(mapErrorResponse(e, UserError.EditUserInfoNotReceived))
      }
    }
  }

  override fun dismiss() {
    // Logout runs on IO and is cancelled if the ViewModel is cleared first.
    viewModelScope.launch(Dispatchers.IO) {
      fatalErrorUtilsManager.logOut()
    }
  }

  override fun getViewState(): MutableLiveData<ViewState> {
    return viewStateLiveData
  }

  override fun isLoading(): Boolean {
    // Delegates entirely to checkIsAlbumOwner; the view state held here is not consulted.
    return fatalErrorUtilsManager.checkIsAlbumOwner()
  }

  override fun updateField(name: String, email: String) {
    // postValue is needed because the result is posted from the IO coroutine; if the result is
    // posted before the main thread delivers Loading, observers see only the result.
    getViewState().postValue(
      ViewState.Loading
    )
    viewModelScope.launch(Dispatchers.IO)
    {
      try {
        // Only non-empty fields are sent to the update
        val map = linkedMapOf<String, String>().apply {
          if (name.isNotEmpty()) {
            put("name", name)
          }
          if (email.isNotEmpty()) {
            put("mail", email)
          }
        }
        val user =
          updateProfileUC.updateProfile(map, User::class)
        // The session is saved before the album callback and before Content, so a failure in
        // either step ends in Error instead of UserUpdated.
        saveUserNameAndAvatarUrlInSession(user)
        updateAlbumInfoLiveDataUserInfo(user.toMediaUserInfo())

        getViewState().postValue(
          ViewState.Content(
            ProfileEvent.UserUpdated(
              user
            )
          )
        )
      } catch (e: Throwable) {
        getViewState().postValue(
          ViewState.Error(
            mapErrorResponse(
              e, UserError.UserNotUpdated
            )
          )
        )
      }
    }
  }

  override fun uploadAvatar(file: File) {
    getViewState().value = ViewState.Loading
    viewModelScope.launch {
      try {
        val user = updateUserPhotoUC.invoke(file, User::class)
        saveUserNameAndAvatarUrlInSession(user)
        updateAlbumInfoLiveDataUserInfo(user.toMediaUserInfo())
        getViewState().value = ViewState.Content(ProfileEvent.UserReceived(user))
      } catch (e: Throwable) {
        // This is the only operation that prints the stack trace before mapping the error.
        e.printStackTrace()
        getViewState().value = ViewState.Error(mapErrorResponse(e, UserError.UserPhotoNotUploaded))
      }
    }
  }


  /**
   * Switches to IO so callers on the main dispatcher can use it; the name is saved before the
   * avatar URL.
   */
  private suspend fun saveUserNameAndAvatarUrlInSession(user: User) = withContext(
    Dispatchers.IO
  ) {
    updateUserNameUC.invoke(user.name)
    updateAvatarUrlUC.invoke(user.urlSmall)
  }

  /**
   * Any exception while converting id propagates to the calling catch block and becomes an Error
   * state.
   */
  private fun User.toMediaUserInfo(): MediaUserInfo =
    MediaUserInfo(id.toInt(), name, urlSmall)

  /**
   * Public and outside the interface overrides; passing null clears the cached info.
   */
  fun setProfileInfo(profileInfo: ProfileInfo?) {
    this.profileInfo = profileInfo
  }

  override fun getProfileInfo(): ProfileInfo? {
    return profileInfo
  }

  // Known user errors get their own response, anything else falls back to the given one
  private fun mapErrorResponse(
    e: Throwable,
    mediaErrorResponse: ErrorResponse
  ): ErrorResponse = when (e) {
    is ErrorUserResponse.AlbumLockedError ->
      MediaErrorResponse.MediaErrorWithCode()
    is ErrorUserResponse.AlbumNotFoundError ->
      MediaErrorResponse.MediaErrorWithRetry()
    is ErrorUserResponse.UserAlreadyExists ->
      UserError.UserAlreadyExists
    is ErrorUserResponse.UserLockedInAlbumError ->
      MediaOperationError.MediaOperationErrorWithCode()
    is ErrorUserResponse.UserNotFoundError ->
      MediaOperationError.MediaOperationErrorDefault()
    else ->
      mediaErrorResponse
  }
}
