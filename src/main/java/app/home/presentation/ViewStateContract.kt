/*
 * Home screen view model contract: results arrive as ViewState values on viewState, and
 * changeAlbum signals completion through its callback.
 */
package app.home.presentation

import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ViewState

/** The home shell's view model: the user's name and avatar, the push token hand-off and album changes. */
interface ViewStateContract {
    val viewState: MutableLiveData<ViewState>
    fun changeAlbum(albumCode: String, onAlbumChanged: () -> Unit)
    fun getMessage(): String?
    fun getUserInformation()
    fun showMessage(message: String?)
    fun hideLoading()
}
