/*
 * A view model that adds the current user to an album given its code. It first tries to register
 * the device's push token for that album, then adds the user. The result is posted to viewState as
 * UserAddedToAlbum content or as an Unexpected error.
 */
package app.onboarding

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.model.AlbumAddedState
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import auth.usecases.AddUserToAlbumUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.launch

internal class JoinWeddingViewModelImpl(
    private val saveAndroidDeviceUC: SaveAndroidDeviceUseCase,
    private val getCustomerUserIdUC: GetCustomerUserIdUseCase,
    private val addUserToAlbumUC: AddUserToAlbumUseCase,
    private val getFirebaseMessagingTokenUC: GetFirebaseMessagingTokenUseCase,
    private val appVersionName: String,
    private val analyticsUtils: AnalyticsUtils,
) : ViewModel(), ErrorView {

    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    /**
     * Despite its name, this runs the join flow; the device step swallows its own errors, so the
     * add-user call is always attempted.
     */
    override fun showError(albumCode: String) {
        viewModelScope.launch {
            saveAndroidDevice(albumCode)

            try {
                addUserToAlbumUC(albumCode)
                analyticsUtils.track("joinToWeddingView_facebookAssociateOk")
                viewState.postValue(ViewState.Content(AlbumAddedState.UserAddedToAlbum))
            } catch (error: Throwable) {
                analyticsUtils.track("joinToWeddingView_FBAssociateError")
                viewState.postValue(ViewState.Error(Unexpected()))
            }
        }
    }

    /**
     * Works like guest refreshSession but sends the album code too, and tracks no analytics; a
     * failure is only printed.
     */
    private suspend fun saveAndroidDevice(albumCode: String) {
        try {
            val deviceToken = getFirebaseMessagingTokenUC()

            if (deviceToken.isNullOrEmpty()) {
                return
            }

            val deviceData = mapOf(
                "device_token" to deviceToken,
                "version" to appVersionName,
                "id_custom_user" to getCustomerUserIdUC(),
            )

            saveAndroidDeviceUC(albumCode, deviceData)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
