/*
 * Loads the album held in the session, pairs it with a country derived from the album code, and
 * publishes the result to observers through a ViewState LiveData. onRetry drives the whole flow
 * inside viewModelScope: a successful album and country lookup becomes ViewState.Content, while
 * any throwable becomes ViewState.Error after toErrorResponse maps it. refresh and isLoading do
 * not touch the LiveData; they only delegate to fatalErrorUtilsManager.
 */
package album.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.zalsato.GetCurrentAlbumFromSessionUseCase
import app.navigation.FatalErrorUtilsManager
import app.ui.firstTwoChars
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase

import album.download2.AlbumError.AlbumNotReceived
import album.download2.AlbumEvent.AlbumWithCountry

import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.features.feature.album.presentation.model.Album
import com.lorlera.android.features.feature.album.presentation.model.Country
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import media.MediaErrorResponse.MediaErrorWithCode
import media.MediaErrorResponse.MediaErrorWithRetry
import media.MediaOperationError.MediaOperationErrorDefault
import media.MediaOperationError.MediaOperationErrorWithCode

class ShareAlbumViewModelImpl(
    private val getCurrentAlbumFromSessionUC: GetCurrentAlbumFromSessionUseCase,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager
) : ViewModel(), AlbumRetryViewModel {

    /**
     * Created on first access, so getViewState and onRetry always share this one instance.
     */
    private val viewStateLiveData: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun getViewState(): MutableLiveData<ViewState> {
        return viewStateLiveData
    }

    override fun onRetry() {

        // postValue is used because it can be called from any thread. When several values are
        // posted before the main thread runs, observers may see only the last one.
        viewModelScope.launch {
            try {
                val album = getCurrentAlbumFromSessionUC(Album::class)

                // A null or unmatched album code still yields a country, because resolveCountry
                // falls back to the default.
                val country = resolveCountry(album.albumCode)

                viewStateLiveData.postValue(
                    ViewState.Content(
                        AlbumWithCountry(
                            album = album,
                            country = country
                        )
                    )
                )
            } catch (th: Throwable) {
                // Failures from the album lookup and from country resolution both land here. Types
                // that toErrorResponse does not recognise are reported as AlbumNotReceived.
                viewStateLiveData.postValue(ViewState.Error(toErrorResponse(th, AlbumNotReceived)))
            }
        }

    }

    override fun refresh() {
        // logOut runs on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    override fun isLoading(): Boolean = fatalErrorUtilsManager.checkIsAlbumOwner()

    private fun toErrorResponse(
        th: Throwable,
        defaultError: ErrorResponse
    ): ErrorResponse {
        // Four ErrorAlbumResponse subtypes map to media error types; for example,
        // AlbumNotFoundError becomes MediaErrorWithRetry. Any other throwable returns defaultError
        // unchanged.
        return when (th) {
            is ErrorAlbumResponse.UserLockedInAlbumError -> {
                MediaOperationErrorWithCode()
            }

            is ErrorAlbumResponse.AlbumLockedError -> {
                MediaErrorWithCode()
            }

            is ErrorAlbumResponse.AlbumNotFoundError -> {
                MediaErrorWithRetry()
            }

            is ErrorAlbumResponse.UserNotFoundError -> {
                MediaOperationErrorDefault()
            }

            else -> defaultError
        }
    }

    /**
     * The lookup by firstTwoChars(albumCode) is made even when the code is null or empty. Its
     * result is then replaced by the default country in that case, even if the lookup returned
     * one.
     */
    fun resolveCountry(albumCode: String?): Country {
        var hostCountry = getCountryByCodeUC(firstTwoChars(albumCode), Country::class)

        //if country not found then return default country
        if (hostCountry == null || albumCode.isNullOrEmpty()) hostCountry =
            getDefaultCountryUC(Country::class)

        return hostCountry
    }
}
