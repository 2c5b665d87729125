/*
 * Serves a screen that shows an album website and uploads images from it. getAlbumWebsite fetches
 * an auth value and the website URL, then publishes the URL with that value appended, and
 * uploadImage sends a local file along with navigator data and selected cookies. Each operation
 * publishes its outcome to viewState as Content or Error. Thrown failures are mapped to media
 * error types, falling back to a default for each operation.
 */
package app.presentation

import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album3.AlbumWebsiteUseCase
import app.navigation.FatalErrorUtilsManager
import app.upload2.UploadError
import app.upload2.UploadState
import app.ui.appendAcParam
import auth.usecases.GetAuthAcUseCase
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput
import com.lorlera.android.feature.web.presentation.models.WebImageUpload
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import imageupload.WebImageUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaErrorResponse
import media.MediaOperationError
import web.javascript.NavigationRequest

internal class WebsiteViewModelImpl(
    private val getAuthAcUC: GetAuthAcUseCase,
    private val getAlbumWebsiteFromSessionUC: AlbumWebsiteUseCase,
    private val webUploadImageUC: WebImageUploader,
    private val cookieManager: CookieManager?,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager
) : ViewModel(), BaseViewModel{

    /**
     * Created on first access and holds no value until the first post, so an observer sees nothing
     * before one of the operations runs.
     */
    override val viewState: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }

    override val navigator: NavigationRequest
        get() = uiState

    /**
     * Returns checkIsAlbumOwner on every read, not a stored loading flag.
     */
    override val isLoading: Boolean
        get() = fatalErrorUtilsManager.checkIsAlbumOwner()

    /**
     * A fresh NavigationRequest exposed through navigator; uploadImage reads its type and
     * userAgent, and nothing here reassigns it.
     */
    private var uiState = NavigationRequest()

    override fun logOut() {

        // Runs on the IO dispatcher inside viewModelScope, so it is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    override fun getAlbumWebsite() {
        viewModelScope.launch {
            try {
                val fromSession = getAuthAcUC()
                // A null auth value gives the same WebsiteNotReceived error as a null website, so
                // observers cannot tell the two cases apart.
                if (fromSession != null) {
                    val website = getAlbumWebsiteFromSessionUC.getAlbumWebsite()
                    when (website) {
                        null ->
                            viewState.postValue(ViewState.Error(UploadError.WebsiteNotReceived))
                        else -> viewState.postValue(
                            ViewState.Content(
                                UploadState.WebsiteUpload(
                                    website.appendAcParam(fromSession)
                                )
                            )
                        )
                    }
                } else {
                    viewState.postValue(ViewState.Error(UploadError.WebsiteNotReceived))
                }
            } catch (cause: Throwable) {
                viewState.postValue(ViewState.Error(cause.mapAlbumError(UploadError.WebsiteNotReceived)))
            }

        }
    }

    override fun uploadImage(website: String, filePath: String) {
        // Set synchronously before the coroutine starts, so observers see the pending state first;
        // assigning value directly requires the main thread.
        viewState.value = ViewState.Content(UploadState.BeforeImageUploaded)
        viewModelScope.launch {
            try {
                // The cookie string comes from filterSessionCookies. For example, "a=1; UC=x;
                // PHPSESSID=y" becomes "UC=x;PHPSESSID=y", joined with no space. A null
                // cookieManager or a URL with no cookies yields an empty string.
                val input = WebImageUploadInput(
                    filePath,
                    navigator.type,
                    navigator.userAgent,
                    filterSessionCookies(website)
                )
                val imageUploadResult = webUploadImageUC.upload(input, WebImageUpload::class)
                // An errorCode of 0 counts as success, and callback is passed to ImageUrlMessage;
                // any other code becomes ImageNotUploaded.
                when (imageUploadResult.errorCode) {
                    0 -> viewState.value = ViewState.Content(UploadState.ImageUrlMessage(imageUploadResult.callback))
                    else -> viewState.value =  ViewState.Error(UploadError.ImageNotUploaded)
                }
            } catch (cause: Throwable) {
                viewState.value = ViewState.Error(cause.mapAlbumError(UploadError.ImageNotUploaded))
            }
        }
    }

    // Keeps only the session cookies that the upload request needs.
    private fun filterSessionCookies(url: String): String =
        (cookieManager?.getCookie(url) ?: "")
            .split(";")
            .map { it.trim() }
            .filter { cookie ->
                cookie.startsWith("USER_ID=")
                        || cookie.startsWith("USER_TIPO=")
                        || cookie.startsWith("UC=")
                        || cookie.startsWith("tkww-access-token=")
                        || cookie.startsWith("tkww-refresh-token=")
                        || cookie.startsWith("PHPSESSID=")
            }
            .joinToString(";")

    /**
     * Four auth error types map to fixed media errors, whatever the operation. Any other throwable
     * gets the caller's default: an AlbumNotFoundError becomes MediaErrorWithRetry, while an
     * unrelated exception during upload becomes ImageNotUploaded.
     */
    private fun Throwable.mapAlbumError(errorResponse: ErrorResponse): ErrorResponse {
        return when (this) {
            is ErrorAuthResponse.UserLockedInAlbumError ->
                MediaOperationError.MediaOperationErrorWithCode()
            is ErrorAuthResponse.AlbumLockedError ->
                MediaErrorResponse.MediaErrorWithCode()
            is ErrorAuthResponse.AlbumNotFoundError ->
                MediaErrorResponse.MediaErrorWithRetry()
            is ErrorAuthResponse.UserNotFound ->
                MediaOperationError.MediaOperationErrorDefault()
            else -> errorResponse
        }
    }
}
