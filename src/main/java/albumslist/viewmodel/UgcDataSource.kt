/*
 * Contract the album list screen calls. The action methods return nothing, so results can reach
 * the screen only through the MutableLiveData from getViewStateLiveData. The country-code variants
 * take the country and phone id explicitly, while the plain calls take neither.
 */
package albumslist.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.multi.multi.home.presentation.model.Country

/** The album list screen's view model: the user's albums, deleting one, switching album, logging out. */
interface UgcDataSource {
    fun getUserAlbums()
    fun getViewStateLiveData(): MutableLiveData<ViewState>
    fun getUserAlbumsWithCountryCode(countryCode: String, phoneId: String)
    fun logOut()
    fun hasFatalError(): Boolean
    fun deleteAlbumWithCountryCode(albumCode: String, countryCode: String, phoneId: String)
    fun manageChangeAlbum(must: Boolean, same: Boolean, auth: AuthEntity?, uuid: String?, albumCode: String)
    fun getAlbumCode(): String?
    fun manuallyLogOut()
    fun deleteAlbum(albumCode: String)
    fun getCountry(albumCode: String): Country
}
