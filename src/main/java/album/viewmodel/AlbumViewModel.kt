/*
 * Contract the home screen reads. album may hold null, and both album and viewState are exposed as
 * MutableLiveData. observeCurrentAlbum and checkSessionAlbumCode start the work, and findCountry
 * maps an album code to its Country.
 */
package album.viewmodel

import album.interaction.AlbumDataSource
import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.features.feature.album.presentation.model.Album
import com.lorlera.android.features.feature.album.presentation.model.Country

/** The home screen's view model: the session's album, its owner flag and the session user. */
interface AlbumViewModel {
    val album: MutableLiveData<Album?>
    val viewState: MutableLiveData<ViewState>
    val isAlbumOwner: Boolean
    val isLoading: Boolean
    val dispatcher: AlbumDataSource
    val albumId: String
    val title: String
    val userId: String
    val userAvatarUrl: String
    val userName: String
    fun observeCurrentAlbum()
    fun checkSessionAlbumCode()
    fun logOut()
    fun findCountry(albumCode: String): Country
}
