/*
 * Backs an album media screen by turning user actions (like, delete, hide, unhide, report, refresh
 * likes or comments, download, copy) into coroutines in viewModelScope whose outcome is written to
 * the single viewState LiveData, either as an AlbumEvent wrapped in Content or as an AlbumError
 * wrapped in Error. Changes to album data are not returned to the caller but forwarded to the
 * AlbumDataSource exposed as dispatcher. Downloads record their download id in mediaIdList, and
 * onMediaOpened and isMediaDownloaded later take ids back out of it. Permission checks and userId
 * block the calling thread with runBlocking until their use case returns. Failures in most actions
 * pass through mapErrorResponse, so album and user lock or not-found errors replace the action's
 * own error.
 */
package album.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.GetUserImageUrlFromSessionUseCase
import app.zalsato.CanDownloadMediaUseCase
import app.zalsato.CanShareMediaUseCase
import app.zalsato.GetAlbumNameWithDateFromSessionUseCase
import app.album.photos.DeletePhotoOrVideoUseCase
import app.album.photos.LikeMediaUseCase
import app.ugc2.HideContentUseCase
import app.ugc2.ReportContentUseCase
import app.ugc2.UnhideContentUseCase
import app.ugc2.UnhideGuestUseCase
import app.navigation.FatalErrorUtilsManager
import app.comments.ListStore
import album.guest.IsAlbumOwnerUseCase
import album.likes.GetLikesByPhotoIdUseCase
import album.download.MediaDownloader
import album.download2.AlbumError
import album.download2.AlbumEvent
import album.interaction.AlbumDataSource
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.LikeUser
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.features.feature.album.presentation.model.Country
import com.bravatec.android.lib.android.extensions.copyToDownloadFolder
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import com.bravatec.android.lib.base.interfaces.Converter
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import media.MediaErrorResponse
import media.MediaOperationError
import app.usecases.GetCurrentCountryCodeUseCase
import mappers.DownloadableItemFactory

class AlbumViewModelImpl constructor(
    private val likeMediaUC: LikeMediaUseCase,
    private val deletePhotoOrVideoUC: DeletePhotoOrVideoUseCase,
    private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase,
    private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val isAlbumOwnerUC: IsAlbumOwnerUseCase,
    private val canDownloadMediaUC: CanDownloadMediaUseCase,
    private val canShareMediaUC: CanShareMediaUseCase,
    private val getUserImageUrlFromSessionUC: GetUserImageUrlFromSessionUseCase,
    private val getUserFromSessionUC: GetUserFromSessionUseCase,
    private val getAlbumNameWithDateFromSessionUC: GetAlbumNameWithDateFromSessionUseCase,
    private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
    private val reportContentUC: ReportContentUseCase,
    private val hideContentUC: HideContentUseCase,
    private val unhideContentUC: UnhideContentUseCase,
    private val unhideGuestUC: UnhideGuestUseCase,
    private val albumInfoLiveData: AlbumDataSource,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    private val downloadAlbumManager: MediaDownloader,
    private val getLikesByPhotoIdUC: GetLikesByPhotoIdUseCase,
    private val getCommentsByPhotoIdUC: ListStore,
) : ViewModel(),
    AlbumMediaViewModel,
    Converter {

    /**
     * Created on first access and shared by every action, so a later value replaces an earlier
     * one; coroutines on Dispatchers.IO use postValue, while those on viewModelScope's default
     * main dispatcher mostly set value directly.
     */
    override val viewState by lazy { MutableLiveData<ViewState>() }

    /**
     * Null until showToast is called; it is only read back by getMediaTitle.
     */
    private var currentMediaId: String? = null

    /**
     * Because it is LAZY, the use case runs only when downloadMedia first awaits it, and every
     * later await gets the same cached result; if it failed, each later await rethrows that same
     * failure.
     */
    private val sessionPhoneId = viewModelScope.async(start = CoroutineStart.LAZY) {
        getPhoneIdFromSessionUC.invoke()
    }

    /**
     * Cached the same way for downloadMedia, while copyToDownloadFolder calls the use case again
     * on every copy.
     */
    private val sessionAlbumNameWithDate = viewModelScope.async(start = CoroutineStart.LAZY) {
        getAlbumNameWithDateFromSessionUC.invoke()
    }

    /**
     * Evaluated once on the first getCountry call: a null current code, or a lookup that returns
     * null, both fall through to the default country.
     */
    private val defaultCountry by lazy {
        getCurrentCountryCodeUC.invoke()?.let {
            getCountryByCodeUC.invoke(it, Country::class)
        } ?: getDefaultCountryUC.invoke(Country::class)
    }

    /**
     * Download ids started by downloadMedia; duplicates are kept, so an id added twice needs two
     * removals before it is gone, for example adding 42 twice and calling onMediaOpened(42) still
     * leaves one 42.
     */
    private val mediaIdList by lazy { mutableListOf<Long>() }

    /**
     * Blocks the caller's thread until the use case finishes.
     */
    override fun canShareMedia(): Boolean = runBlocking { canShareMediaUC.invoke() }

    /**
     * An empty downloadUrl fails at once without copying; otherwise the success callback posts the
     * resulting uri as MediaPathEvent and the failure callback posts MediaNotDownloaded.
     */
    override fun copyToDownloadFolder(media: Media) {
        viewModelScope.launch(Dispatchers.IO) {
            if (media.downloadUrl.isNotEmpty()) {
                val albumName = getAlbumNameWithDateFromSessionUC.invoke()
                media.downloadUrl.copyToDownloadFolder(
                    albumName,
                    { uri ->
                        viewState.postValue(ViewState.Content(AlbumEvent.MediaPathEvent(uri)))
                    },
                    {
                        viewState.postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
                    }
                )
            } else {
                viewState.postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
            }
        }
    }

    /**
     * Only stores the id; nothing is shown here.
     */
    override fun showToast(mediaId: String?) {
        currentMediaId = mediaId
    }

    /**
     * A true check marks the media hidden through the dispatcher; a false check sets no further
     * state here, and no Content event is posted on success.
     */
    override fun hideContent(mediaId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                if (hideContentUC.check(mediaId)) {
                    dispatcher.toggleMediaVisibility(mediaId, true)
                }
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(mapErrorResponse(e, AlbumError.ContentNotHidden))
            }
        }
    }

    /**
     * Expects a download id such as those kept in mediaIdList, not an album media id.
     */
    override fun getMediaUri(id: Long): Uri? = downloadAlbumManager.getDownloadUri(id)

    /**
     * Fetched likes replace nothing here directly; they are handed to the dispatcher keyed by
     * mediaId.
     */
    override fun refreshLikesData(mediaId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                val likesByPhotoId = getLikesByPhotoIdUC(mediaId, LikeUser::class)
                dispatcher.updateLikesByItemId(mediaId, likesByPhotoId)
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(mapErrorResponse(e, AlbumError.LikesRefreshedError))
            }
        }
    }

    override fun canDownloadMedia(): Boolean = runBlocking { canDownloadMediaUC.invoke() }

    override fun refreshCommentsData(mediaId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                // Comments come from the ListStore injected under a likes-style name and are read
                // as CommentItem entries.
                val listComments = getCommentsByPhotoIdUC.readList(mediaId, CommentItem::class)
                dispatcher.updateCommensByItemId(mediaId, listComments)
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(mapErrorResponse(e, AlbumError.CommentsRefreshedError))
            }
        }
    }

    /**
     * Mirrors hideContent, passing false to clear the hidden flag.
     */
    override fun unhideContent(mediaId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                if (unhideContentUC.check(mediaId)) {
                    dispatcher.toggleMediaVisibility(mediaId, false)
                }
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(mapErrorResponse(e, AlbumError.ContentNotUnhidden))
            }
        }
    }

    override fun downloadMedia(media: Media) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // it[0] is the phone id and it[1] the album name, in argument order; awaiting here
                // starts both lazy lookups on the first download.
                suspendMultiLet(
                    sessionPhoneId.await(),
                    sessionAlbumNameWithDate.await()
                ) {
                    // The single item is checked against existing files in the album folder; an
                    // empty result is reported as the MediaDuplicated event rather than as an
                    // error.
                    val availableItems = downloadAlbumManager.filterExistingFiles(
                        it[1],
                        listOf(DownloadableItemFactory.create(media, it[0])),
                        false
                    )
                    availableItems.firstOrNull()?.let { foundItem ->
                        val mediaId = downloadAlbumManager.findDownloadId(it[1], foundItem)
                        // Success posts nothing; the id is only recorded so isMediaDownloaded can
                        // later match it.
                        if (mediaId != null) {
                            mediaIdList.add(mediaId)
                        } else {
                            viewState.postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
                        }
                    } ?: viewState.postValue(ViewState.Content(AlbumEvent.MediaDuplicated))
                } ?: viewState.postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
            } catch (e: Throwable) {
                // Any failure, including one from the awaits, becomes MediaNotDownloaded without
                // mapErrorResponse.
                viewState.postValue(ViewState.Error(AlbumError.MediaNotDownloaded))
            }
        }
    }

    override fun reportContent(mediaId: String, onDone: () -> Unit) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                // onDone runs before ContentReported is posted and only when the check passes; if
                // onDone throws, the error is mapped with ContentNotReported as fallback.
                if (reportContentUC.check(mediaId)) {
                    onDone()
                    viewState.value = ViewState.Content(AlbumEvent.ContentReported)
                }
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(mapErrorResponse(e, AlbumError.ContentNotReported))
            }
        }
    }

    /**
     * Returns the id stored by showToast, not a title read from any media.
     */
    override fun getMediaTitle(): String? = currentMediaId

    override fun likeUnlike(mediaId: String) {
        viewState.postValue(ViewState.Loading)
        viewModelScope.launch {
            try {
                val likeById = likeMediaUC.invoke(mediaId)
                // A null session user throws here, which the catch turns into LikeUnlikeNotDone.
                val userFromSession = getUserFromSessionUC.invoke(User::class)!!
                // The avatar is overwritten with the session image url before the user is handed
                // to the dispatcher.
                userFromSession.avatarUrl = getUserImageUrlFromSessionUC.invoke()
                dispatcher.addLike(mediaId, likeById, userFromSession)
                viewState.postValue(ViewState.Content(AlbumEvent.LikeUnlikeEvent(likeById, mediaId)))
            } catch (e: Throwable) {
                viewState.postValue(ViewState.Error(mapErrorResponse(e, AlbumError.LikeUnlikeNotDone)))
            }
        }
    }

    override fun onMediaOpened(mediaId: Long) {
        // Removes one occurrence only, so tracked duplicates survive.
        mediaIdList.remove(mediaId)
    }

    override fun logOut() {
        // Runs on IO and leaves viewState unchanged.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    /**
     * Blocks the caller until ownership is known.
     */
    override fun isAlbumOwner(): Boolean = runBlocking { isAlbumOwnerUC.isAlbumOwner() }

    override fun unhideGuest(guestId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                // Guest visibility is cleared through the dispatcher only when the check passes.
                if (unhideGuestUC.check(guestId)) {
                    dispatcher.toggleGuestVisibility(guestId, false)
                }
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(mapErrorResponse(e, AlbumError.GuestNotUnhidden))
            }
        }
    }

    override fun deleteImageOrVideo(mediaId: String) {
        viewState.postValue(ViewState.Loading)
        viewModelScope.launch {
            try {
                // A false result posts DeleteMediaNotDone directly, while a thrown error is mapped
                // first.
                if (deletePhotoOrVideoUC.invoke(mediaId)) {
                    dispatcher.deleteImageOrVideo(mediaId)
                } else {
                    viewState.postValue(ViewState.Error(AlbumError.DeleteMediaNotDone))
                }
            } catch (e: Throwable) {
                viewState.postValue(ViewState.Error(mapErrorResponse(e, AlbumError.DeleteMediaNotDone)))
            }
        }
    }

    /**
     * Every data update from this class goes through this same constructor-supplied source.
     */
    override val dispatcher: AlbumDataSource
        get() = albumInfoLiveData

    // Tells whether the download id was tracked and stops tracking it.
    override fun isMediaDownloaded(mediaId: Long): Boolean = mediaIdList.run {
        // contains is read before remove, so the first call for a tracked id returns true and a
        // second call returns false unless the id was added twice.
        contains(mediaId).also {
            remove(mediaId)
        }
    }

    /**
     * The first call triggers the country lookup; later calls return the same object.
     */
    override fun getCountry(): Country = defaultCountry

    /**
     * Not cached: each read blocks on the use case again, and a null id becomes an empty string.
     */
    override val userId: String
        get() = runBlocking { getUserIdFromSessionUC.invoke().orEmpty() }

    // Album and user access errors get their own responses; anything else uses the fallback.
    private fun mapErrorResponse(e: Throwable, fallbackErrorResponse: ErrorResponse): ErrorResponse {
            // For example, an AlbumLockedError thrown while hiding content yields
            // MediaErrorWithCode instead of ContentNotHidden; each call builds a new response
            // object.
            return when (e) {
                is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
                is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
                is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
                is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
                else -> fallbackErrorResponse
            }
    }
}
