/*
 * Keeps a list of downloadable media for selection and reports every outcome through one ViewState
 * LiveData. onMediaLoaded filters and converts incoming media into mediaItems, and setLoading and
 * showError change their selection flags. onRetry turns the selected items into download inputs
 * and asks the downloader to drop files already in the dated folder. It then either emits a folder
 * event through downloadItems or reports duplicates. The three session values are lazy deferreds
 * started on first await and cached afterwards, so each session use case runs at most once per
 * ViewModel.
 */
package album.viewmodel

import album.download.MediaDownloader
import album.download2.AlbumError
import album.download2.AlbumEvent
import album.interaction.AlbumDataSource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album6.SuspendBooleanSource
import app.zalsato.GetAlbumNameFromSessionUseCase
import app.zalsato.GetAlbumNameWithDateFromSessionUseCase
import app.navigation.FatalErrorUtilsManager
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.UserStatus
import com.lorlera.android.features.feature.album.presentation.model.DownloadableMedia
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import media.MediaErrorResponse
import media.MediaOperationError

class DownloadAlbumViewModelImpl(
    private val sendAlbumByEmailUseCase: SuspendBooleanSource,
    private val phoneIdUseCase: GetPhoneIdFromSessionUseCase,
    private val albumNameUseCase: GetAlbumNameFromSessionUseCase,
    private val albumNameWithDateUseCase: GetAlbumNameWithDateFromSessionUseCase,
    private val networkManager: NetworkManager,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    private val downloadAlbumManager: MediaDownloader,
    private val albumInfoLiveData: AlbumDataSource
) : ViewModel(), AlbumDownloadViewModel, Converter {

    //region State properties

    private val viewStateLiveData: MutableLiveData<ViewState> by lazy {
        // Created on first access. Every writer uses postValue because several callers run on
        // background dispatchers.
        MutableLiveData()
    }

    //endregion

    private var mediaItems: List<DownloadableMedia> = listOf()
    /**
     * Empty until downloadItems has read the session album name, so getAlbumId returns an empty
     * string before then.
     */
    private var albumName = ""
    /**
     * Rebuilt from the selected items on each onRetry call.
     */
    private var downloadableItems = mutableListOf<DownloadableItem>()
    /**
     * LAZY means the use case runs only when first awaited. Later awaits reuse the result or
     * rethrow the same failure, and the job is cancelled together with viewModelScope.
     */
    private val sessionPhoneId = viewModelScope.async(start = CoroutineStart.LAZY) { phoneIdUseCase() }
    private val sessionAlbumName = viewModelScope.async(start = CoroutineStart.LAZY) { albumNameUseCase() }
    private val sessionAlbumNameWithDate =
        viewModelScope.async(start = CoroutineStart.LAZY) { albumNameWithDateUseCase() }

    /**
     * Offline posts NoInternet without a Loading state. Online posts Loading, then EmailSent when
     * isEnabled returns true or EmailNotSent when it returns false; a thrown error is mapped with
     * EmailNotSent as the fallback.
     */
    override fun onDownloadStarted() {
        if (!networkManager.isInternetAvailable()) {
            getViewState().postValue(ViewState.Error(NoInternet()))
        } else {
            getViewState().postValue(ViewState.Loading)
            viewModelScope.launch {
                try {
                    if (sendAlbumByEmailUseCase.isEnabled()) {
                        getViewState().postValue(ViewState.Content(AlbumEvent.EmailSent))
                    } else {
                        getViewState().postValue(ViewState.Error(AlbumError.EmailNotSent))
                    }
                } catch (error: Throwable) {
                    getViewState().postValue(ViewState.Error(mapToErrorResponse(error, AlbumError.EmailNotSent)))
                }
            }
        }
    }

    /**
     * An exact string comparison, so any other connection type or different casing gives false.
     */
    override fun isDownloading(): Boolean = networkManager.getConnectionType() == "wifi"

    /**
     * Flips isSelected on the first item with a matching id; an unknown id changes nothing. For
     * example, false becomes true, and a second call restores false.
     */
    override fun showError(id: String) {
        mediaItems.find {
            id == it.id
        }?.run {
            isSelected = !isSelected
        }
    }

    override fun onRetry() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // When suspendMultiLet returns null, the elvis branch posts MediaNotDownloaded
                // instead.
                suspendMultiLet(sessionPhoneId.await(), sessionAlbumNameWithDate.await()) { (phoneId, folderName) ->
                    downloadableItems = mediaItems.filter { it.isSelected }.map {
                        it.convertToDownloadMediaInput(phoneId)
                    }.toMutableList()
                    // The existence check uses the name-with-date folder. The emptiness test below
                    // reads the downloader's list, not the local one, so the decision follows what
                    // the downloader keeps.
                    downloadAlbumManager.filterExistingFiles(folderName, downloadableItems, true)
                    // For example, three selected files that all exist already leave nothing, so
                    // MediaDuplicated is posted.
                    if (getDownloadableItems().isNotEmpty()) {
                        downloadItems()
                    } else {
                        getViewState().postValue(ViewState.Content(AlbumEvent.MediaDuplicated))
                    }
                } ?: run {
                    getViewState().postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
                }
            } catch (error: Throwable) {
                // Any failure here, including a failed await, becomes MediaNotDownloaded without
                // going through mapToErrorResponse.
                getViewState().postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
            }
        }
    }

    override fun getDownloadableItems(): List<DownloadableItem> = downloadAlbumManager.getDownloadableItems()

    /**
     * Awaits both cached names, stores albumName for getAlbumId and posts AlbumFolderEvent with
     * both names.
     */
    fun downloadItems() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                albumName = sessionAlbumName.await()
                val folderName = sessionAlbumNameWithDate.await()
                getViewState().postValue(ViewState.Content(AlbumEvent.AlbumFolderEvent(albumName, folderName)))
            } catch (error: Throwable) {
                getViewState().postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
            }
        }
    }

    override fun getViewState(): MutableLiveData<ViewState> = viewStateLiveData

    /**
     * Logs out on IO and posts no view state.
     */
    override fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    override fun isLoading(): Boolean = fatalErrorUtilsManager.checkIsAlbumOwner()

    override fun getDispatcher(): AlbumDataSource = albumInfoLiveData

    override fun isInternetAvailable(): Boolean = networkManager.isInternetAvailable()

    override fun getAlbumId(): String = albumName

    override fun getDownloadableMedia(): List<DownloadableMedia> = mediaItems

    /**
     * Loading is posted first. Then every current item gets the flag and UpdatingListDone follows,
     * even for an empty list.
     */
    override fun setLoading(selected: Boolean) {
        getViewState().postValue(ViewState.Loading)
        viewModelScope.launch(Dispatchers.Default) {
            getDownloadableMedia().forEach {
                it.isSelected = selected
            }
            getViewState().postValue(ViewState.Content(AlbumEvent.UpdatingListDone))
        }
    }

    /**
     * Replaces mediaItems wholesale, so earlier selection flags are lost. Media with a null user
     * is dropped because the let yields null and the elvis gives false.
     */
    override fun onMediaLoaded(mediaList: List<Media>) {
        getViewState().postValue(ViewState.Loading)
        viewModelScope.launch(Dispatchers.Default) {
            // Skip unfinished fake uploads and media from invalid or hidden users
            mediaItems = mediaList.filter { !it.isFake() || it.uploadStatus?.isCompleted() == true }
                .filter { (it.user?.let { user -> "${user.isValid}" != UserStatus.INVALID.value } ?: false) && (it.user?.isHidden != true) && !it.isHidden }
                .map {
                    // The Converter builds the DownloadableMedia, and isFake is then copied
                    // explicitly from the source media.
                    it.convert(DownloadableMedia::class).apply {
                        isFake = it.isFake()
                    }
                }
            getViewState().postValue(ViewState.Content(AlbumEvent.PreparingListDone))
        }
    }

    /**
     * Maps four album error types to their media error responses; any other throwable falls back
     * to the caller's generic error.
     */
    private fun mapToErrorResponse(error: Throwable, genericError: ErrorResponse): ErrorResponse = when (error) {
        is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
        is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
        is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
        is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
        else -> genericError
    }
}
