/*
 * Runs a Facebook sign-in in three stages on the IO dispatcher: get a token from FacebookManager,
 * fetch the user's profile with it, then exchange the token through LoginWithFacebookUseCase for
 * AuthData. Each outcome calls one of the caller's callbacks and posts a matching ViewState to the
 * shared LiveData. The callbacks run on the IO thread, while observers receive states through
 * postValue on the main thread. A backend "user does not exist" answer is reported separately,
 * with the converted SocialUserInfo attached, so the caller can act on the profile data.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.SocialUserInfoState
import app.album.model.UserInfoError
import auth.usecases.LoginWithFacebookUseCase
import com.google.gson.Gson
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.lorlera.android.multi.onboarding.presentation.model.AuthData
import com.lorlera.android.multi.onboarding.presentation.model.SocialUserInfo
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FacebookViewModelImpl(
    private val loginWithFacebookUC: LoginWithFacebookUseCase,
    private val facebookManager: FacebookManager,
) : ViewModel(), FacebookLoginView, Converter {

    /**
     * Created on first access and shared by getViewState and every post in loginWithFacebook, so
     * observers and the login flow use the same instance.
     */
    private val viewStateLazy by lazy {
        MutableLiveData<ViewState>()
    }

    override fun getViewState(): MutableLiveData<ViewState> {
        return viewStateLazy
    }

    /**
     * On a successful login the caller sees onFacebookSdkOk, then onFacebookLoginOk, then a
     * Content state; failure paths post ViewState.Error after their callback.
     */
    override fun loginWithFacebook(
        loginWith: String?,
        onFacebookSdkOk: () -> Unit,
        onFacebookSdkError: () -> Unit,
        onFacebookLoginOk: () -> Unit,
        onFacebookLoginError: (Map<String, String?>?) -> Unit,
        onFacebookUserNotExistError: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Anything thrown here or by getUserInfo lands in the outer catch and is reported
                // as an SDK error.
                val token = facebookManager.login()
                if (token != null) {
                    val userInfo = facebookManager.getUserInfo(token)
                    userInfo?.let {
                        // The SDK stage counts as done only once both a token and a profile exist;
                        // a null profile falls through to the run block below.
                        onFacebookSdkOk()

                        // Converted before the backend call so the same profile can go into either
                        // the content state or the not-exist error.
                        val socialUserInfo = it.convert(SocialUserInfo::class)

                        try {
                            val authData =
                                loginWithFacebookUC(
                                    loginWith,
                                    token.token,
                                    AuthData::class
                                )
                            // A missing idPhone is treated as a failed login even though the use
                            // case returned without throwing.
                            if (authData.idPhone != null) {
                                onFacebookLoginOk()
                                // weddingDate is null when weddingInfo is absent, and the content
                                // state is still posted.
                                viewStateLazy.postValue(
                                    ViewState.Content(
                                        SocialUserInfoState.SocialUserDetails(
                                            socialUserInfo,
                                            authData.weddingInfo?.weddingDate
                                        )
                                    )
                                )
                            } else {
                                onFacebookLoginError(null)
                                viewStateLazy.postValue(ViewState.Error(Unexpected()))
                            }
                        } catch (e: Throwable) {
                            // Only the not-exist case with both name and accessToken present
                            // yields UserInfoFailure; otherwise it becomes a generic login error
                            // with no details.
                            if (e is ErrorAuthResponse.FacebookUserNotExist) {
                                if (socialUserInfo.name != null && socialUserInfo.accessToken != null) {

                                    onFacebookUserNotExistError()

                                    viewStateLazy.postValue(
                                        ViewState.Error(
                                            UserInfoError.UserInfoFailure(
                                                socialUserInfo
                                            )
                                        )
                                    )
                                } else {
                                    onFacebookLoginError(null)
                                    viewStateLazy.postValue(ViewState.Error(Unexpected()))
                                }
                            } else {
                                // Other backend failures pass diagnostics: the Facebook token, the
                                // profile serialized by Gson, and the messages of the exception
                                // and its cause, either of which may be null.
                                onFacebookLoginError(
                                    mapOf(
                                        "accessToken" to token.token,
                                        "response" to Gson().toJsonTree(socialUserInfo).toString(),
                                        "error" to e.message,
                                        "errorMessage" to e.cause?.message
                                    )
                                )
                                viewStateLazy.postValue(ViewState.Error(Unexpected()))
                            }
                        }
                    } ?: kotlin.run {
                        // Reached when getUserInfo returned null for a valid token.
                        onFacebookSdkError()
                        viewStateLazy.postValue(ViewState.Error(Unexpected()))
                    }
                } else {
                    // login() returned no token.
                    onFacebookSdkError()
                    viewStateLazy.postValue(ViewState.Error(Unexpected()))
                }
            } catch (error: Throwable) {
                // Catches SDK failures, and also anything the callbacks throw outside the inner
                // try.
                onFacebookSdkError()
                viewStateLazy.postValue(ViewState.Error(Unexpected()))
            }
        }
    }
}
