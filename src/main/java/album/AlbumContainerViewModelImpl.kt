/*
 * Backs an album screen by fetching media and interaction pages, either for the whole album or,
 * once a non-empty album id is set, through the guest use cases, and pushing the results into an
 * AlbumDataSource set from outside. Each fetch runs in a coroutine whose Job is stored in one of
 * three slots (items, interactions, all data). A repeat request while its slot holds an active job
 * does nothing, and a completion handler empties the slot. Failures become ViewState.Error values
 * on one shared state flow through mapErrorResponse. Screen events reach the events flow only
 * while a current origin is set, and results are dropped while no callbacks are set.
 */
package album

import album.interaction.AlbumDataSource
import album.interaction.AlbumState
import app.zalsato.CanDownloadMediaUseCase
import app.zalsato.CanShareMediaUseCase
import app.zalsato.GetAlbumNameWithDateFromSessionUseCase
import album.download2.AlbumError
import album.download2.AlbumEvent
import album.download2.PaginationState
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.core.domain.album.domain.entities.AlbumGuestInteraction
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.features.feature.album.presentation.model.Country
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.bravatec.android.lib.android.extensions.cancellableLaunch
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.interfaces.Converter
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import album.download.MediaDownloader
import album.guest.IsAlbumOwnerUseCase
import app.album.interactions.GetAlbumGuestInteractionsUseCase
import app.album.interactions.GetAlbumInteractionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.usecases.GetCurrentCountryCodeUseCase
import mappers.DownloadableItemFactory
import media.MediaErrorResponse
import media.MediaOperationError
import app.navigation.FatalErrorUtilsManager
import app.album.photos.DeletePhotoOrVideoUseCase
import app.album.photos.GetAlbumItemsUseCase
import app.album.photos.GetGuestItemsUseCase
import app.album.photos.LikeMediaUseCase
import auth.usecases.GetUserFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.GetUserImageUrlFromSessionUseCase
import auth.usecases.GetUserNameFromSessionUseCase
import app.ugc2.HideContentUseCase
import app.ugc2.ReportContentUseCase
import app.ugc2.UnhideCommentUseCase
import app.ugc2.UnhideContentUseCase
import app.ugc2.UnhideGuestUseCase

/**
 * Implements both AlbumContainerViewModel and Converter, and takes every collaborator through the
 * constructor. containerCallbacks is a var so that setContainerCallbacks can swap or clear it
 * later, which onCleared does.
 */
internal class AlbumContainerViewModelImpl(
    private val likeMediaUC: LikeMediaUseCase,
    private val deletePhotoOrVideoUC: DeletePhotoOrVideoUseCase,
    private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase,
    private val getUserNameFromSessionUC: GetUserNameFromSessionUseCase,
    private val getUserImageUrlFromSessionUC: GetUserImageUrlFromSessionUseCase,
    private val getAlbumInteractionsUC: GetAlbumInteractionsUseCase,
    private val getAlbumItemsUC: GetAlbumItemsUseCase,
    private val getGuestItemsUC: GetGuestItemsUseCase,
    private val getAlbumGuestInteractionsUC: GetAlbumGuestInteractionsUseCase,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val isAlbumOwnerUC: IsAlbumOwnerUseCase,
    private val canDownloadMediaUC: CanDownloadMediaUseCase,
    private val canShareMediaUC: CanShareMediaUseCase,
    private val getUserFromSessionUC: GetUserFromSessionUseCase,
    private val getAlbumNameWithDateFromSessionUC: GetAlbumNameWithDateFromSessionUseCase,
    private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
    private val reportContentUC: ReportContentUseCase,
    private val hideContentUC: HideContentUseCase,
    private val unhideCommentUC: UnhideCommentUseCase,
    private val unhideContentUC: UnhideContentUseCase,
    private val unhideGuestUC: UnhideGuestUseCase,
    private var containerCallbacks: AlbumDataSource?,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    private val downloadAlbumManager: MediaDownloader,
    private val guestsVisibilityFlow: MutableSharedFlow<GuestVisibility>,
) : ViewModel(), AlbumContainerViewModel, Converter {
    private var isPreviewMode: Boolean = false
    // Only setInitialized writes this flag and only isInitialized reads it; nothing in this class
    // branches on it.
    private var isInitialized: Boolean = false
    // Set from outside through setEvents. emitContainerEvent casts this read-only reference back
    // to MutableSharedFlow, so it can emit only when the flow handed in really is mutable.
    private var events: SharedFlow<AlbumContainerEvents>? = null

    // Screen origin stamped onto every emitted container event; while it is null,
    // emitContainerEvent drops events.
    private var currentEvent: AlbumContainerEvents.ScreenOrigin? = null

    // Slot for item-page requests, shared by fetchAlbumItems and fetchUserItems, so at most one
    // item fetch runs at a time across both modes.
    private var userItemsJob: Job? = null
    // Slot for interaction-page requests; fetchInteractionsIfNeeded also reads it to skip
    // duplicate loads.
    private var interactionsJob: Job? = null
    // Slot for the first-page load of fetchAllAlbumData or fetchAllUserData; refreshData and
    // fetchInteractionsIfNeeded also back off while it is active.
    private var allDataJob: Job? = null

    // Empty means album-wide mode. Any non-empty id sends fetches, pagination choices and callback
    // updates to the guest use cases and trackers (see hasAlbumId).
    private var albumId: String = ""
    private var albumName: String = ""
    private var userImageName: String = ""

    // Passed as the userId argument when DownloadableItemFactory builds a download item; it stays
    // empty until setMediaIdToDownload is called.
    private var mediaIdToDownload: String = ""
    // Lazy, so the flow is created on the first getState(). MutableSharedFlow() has no replay and
    // no buffer: an emit with no collector is lost, and an emit with a slow collector suspends
    // until the collector takes the value.
    private val stateFlow: Lazy<MutableSharedFlow<ViewState>> =
        lazy { MutableSharedFlow() }

    // Three independent page trackers, each created on first use: defaultPagination for album-wide
    // interactions, userPagination for guest interactions and guestPagination for guest media.
    private val defaultPaginationLazy: Lazy<PaginationState> =
        lazy { PaginationState() }
    private val userPaginationLazy: Lazy<PaginationState> =
        lazy { PaginationState() }
    private val guestPaginationLazy: Lazy<PaginationState> =
        lazy { PaginationState() }
    // Holds download ids returned by findDownloadId. Downloads add to it, and removeLikedMediaId,
    // toggleLikedMediaId and clearLikedMediaIds take entries out. Being a plain list, it can hold
    // the same id twice, and a single remove drops only one copy.
    private val likedMediaIdsLazy: Lazy<MutableList<Long>> =
        lazy { mutableListOf() }

    private val defaultPagination: PaginationState get() = defaultPaginationLazy.value
    private val userPagination: PaginationState get() = userPaginationLazy.value
    private val guestPagination: PaginationState get() = guestPaginationLazy.value
    private val likedMediaIds: MutableList<Long> get() = likedMediaIdsLazy.value

    // Started lazily: the use case runs on the first await in downloadMedia or
    // downloadMediaToSession. Later awaits get the same cached name, or rethrow the same failure,
    // without calling the use case again.
    private val sessionAlbumNameWithDate: Deferred<String> = viewModelScope.async(
        start = CoroutineStart.LAZY
    ) {
        getAlbumNameWithDateFromSessionUC.invoke()
    }

    // Turns four album error types into specific responses; any other throwable falls back to the
    // generic value the caller passes. For example, an AlbumNotFoundError raised during likeUnlike
    // yields MediaErrorWithRetry, not LikeUnlikeNotDone.
    private fun mapErrorResponse(
        throwable: Throwable,
        genericResponse: ErrorResponse
    ): ErrorResponse {
        return when {
            throwable is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
            throwable is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
            throwable is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
            throwable is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
            else -> genericResponse
        }
    }


    // With a SupervisorJob, one failed child does not cancel its siblings or the scope. Work runs
    // on Dispatchers.Default, and because this scope is not tied to viewModelScope, onCleared
    // cancels it explicitly.
    private val containerScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // Decided once at construction: the view model scope in preview mode, otherwise the own container scope
    private val scope: CoroutineScope = if (isPreviewMode) {
        viewModelScope
    } else {
        containerScope
    }

    // A null slot counts as inactive, and so does a completed or cancelled job.
    private fun Job?.isJobActive(): Boolean = this?.isActive ?: false

    override fun getEventsChannel(): SharedFlow<AlbumContainerEvents>? = events

    // Every call returns the same lazily built flow, so all emitters in this class and all outside
    // collectors share it.
    override fun getState(): MutableSharedFlow<ViewState> {
        return stateFlow.value
    }

    // runBlocking holds the calling thread until the use case returns; canDownloadMedia,
    // isAlbumOwner and the session getters work the same way.
    override fun canShareMedia(): Boolean {
        return runBlocking {
            canShareMediaUC.invoke()
        }
    }

    override fun setInitialized(initialized: Boolean) {
        isInitialized = initialized
    }

    // Picks the first-page load: guest data when an album id is set, otherwise album-wide data.
    // Both loads share allDataJob, so a call while either is running does nothing and
    // onDataFetched is not called.
    override fun fetchDataIfNeeded(onDataFetched: () -> Unit) {
        if (hasAlbumId()) {
            fetchAllUserData(onDataFetched)
            return
        }

        fetchAllAlbumData(onDataFetched)
    }

    // Passes true to filterExistingFiles, unlike downloadMedia. It reports nothing when the filter
    // returns no item or no download id is found; only a thrown error emits MediaNotDownloaded.
    override fun downloadMediaToSession(media: Media) {
        viewModelScope.launch(Dispatchers.IO) {
            val state = getState()

            runCatching {
                val albumName = sessionAlbumNameWithDate.await()
                downloadAlbumManager.filterExistingFiles(
                    albumName,
                    listOf(
                        DownloadableItemFactory.create(
                            item = media,
                            userId = getMediaIdToDownload()
                        )
                    ),
                    true
                ).firstOrNull()?.let { item ->
                    downloadAlbumManager.findDownloadId(
                        albumName,
                        item
                    )?.let { downloadId -> likedMediaIds.add(downloadId) }
                }
            }.onFailure {
                state.emit(
                    ViewState.Error(AlbumError.MediaNotDownloaded
                    )
                )
            }
        }
    }

    // Runs reportContentUC.check for the media while loading is shown; a non-null result toggles
    // the media's visibility in the callbacks with flag false. onDone runs only on this success
    // path. On error, loading is hidden and a mapped error with ContentNotReported as fallback is
    // emitted, but onDone is not called.
    override fun cancellableDownload(
        mediaId: String,
        onLoadingVisible: suspend (Boolean) -> Unit,
        onDone: () -> Unit
    ) {
        scope.cancellableLaunch(
            block = {
                onLoadingVisible(true)
                val reportResult = reportContentUC.check(mediaId)
                if (reportResult != null) {
                    getContainerCallbacks()?.toggleMediaVisibility(mediaId, false)
                }
                onLoadingVisible(false)
                onDone()
            },
            onError = { throwable -> scope.launch {
                onLoadingVisible(false)
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = throwable,
                            genericResponse = AlbumError.ContentNotReported
                        )
                    )
                )
            } }
        )
    }

    // Runs hideContentUC.check; a non-null result calls toggleMediaVisibility with true, the
    // opposite flag from the report and unhide paths. Loading is turned off on both the success
    // and the error path.
    override fun cancellableLaunchDownload(mediaId: String, onLoadingVisible: suspend (Boolean) -> Unit) {
        scope.cancellableLaunch(
            block = {
                onLoadingVisible(true)
                val hideResult = hideContentUC.check(mediaId)
                if (hideResult != null) {
                    getContainerCallbacks()?.toggleMediaVisibility(mediaId, true)
                }
                onLoadingVisible(false)
            },
            onError = { scope.launch {
                onLoadingVisible(false)
                val state = getState()
                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.ContentNotHidden
                        )
                    )
                )
            } }
        )
    }

    override fun setEvents(events: SharedFlow<AlbumContainerEvents>?) {
        this.events = events
    }

    override fun setAlbumName(name: String) {
        albumName = name
    }

    // A null response from the use case leaves the callbacks untouched and emits nothing; only a
    // thrown error reaches the state flow.
    override fun unhideComment(commentId: String) {
        scope.cancellableLaunch(
            block = {
                val response = unhideCommentUC.check(commentId)
                if (response != null) {
                    getContainerCallbacks()?.toggleCommentVisibility(commentId, false)
                }
            },
            onError = { scope.launch {
                val state = getState()
                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.CommentNotUnhidden
                        )
                    )
                )
            } }
        )
    }

    override fun getDownloadUri(downloadId: Long): Uri {
        return downloadAlbumManager.getDownloadUri(downloadId)
    }

    override fun canDownloadMedia(): Boolean {
        return runBlocking {
            canDownloadMediaUC.invoke()
        }
    }

    // Same shape as unhideComment but for media: a non-null result toggles visibility with false,
    // and failures fall back to ContentNotUnhidden.
    override fun unhideContent(mediaId: String) {
        scope.cancellableLaunch(
            block = {
                val response = unhideContentUC.check(mediaId)
                if (response != null) {
                    getContainerCallbacks()?.toggleMediaVisibility(
                        mediaId,
                        false
                    )
                }
            },
            onError = { scope.launch {
                val state = getState()
                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.ContentNotUnhidden
                        )
                    )
                )
            } }
        )
    }

    // Returns the guest media tracker regardless of the current album id.
    override fun getDefaultAlbumNameProvider(): PaginationState {
        return guestPagination
    }

    // Three outcomes. If filterExistingFiles(false) leaves no item, MediaDuplicated is emitted as
    // content. If there is an item but no download id, MediaNotDownloaded is emitted. If an id is
    // found, it is recorded in likedMediaIds. Any thrown error, including a failure of the shared
    // album name, also emits MediaNotDownloaded.
    override fun downloadMedia(media: Media) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val state = getState()
                val albumName = sessionAlbumNameWithDate.await()
                val downloadItem = downloadAlbumManager.filterExistingFiles(
                    albumName,
                    listOf(
                        DownloadableItemFactory.create(
                            item = media,
                            userId = getMediaIdToDownload()
                        )
                    ),
                    false
                ).firstOrNull()
                if (downloadItem != null) {
                    val downloadId = downloadAlbumManager.findDownloadId(
                        albumName,
                        downloadItem
                    )
                    if (downloadId != null) {
                        likedMediaIds.add(downloadId)
                    } else {
                        state.emit(
                            ViewState.Error(AlbumError.MediaNotDownloaded
                            )
                        )
                    }
                } else {
                    state.emit(
                        ViewState.Content(AlbumEvent.MediaDuplicated
                        )
                    )
                }
            } catch (e: Throwable) {
                val state = getState()
                state.emit(
                    ViewState.Error(AlbumError.MediaNotDownloaded
                    )
                )
            }
        }
    }

    override fun logOut() {
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    // Any failure of the ownership check is reported as not owner instead of being thrown to the
    // caller.
    override fun isAlbumOwner(): Boolean {
        return runBlocking {
            try {
                isAlbumOwnerUC.isAlbumOwner()
            } catch (e: Throwable) {
                false
            }
        }
    }

    // Besides updating the callbacks, a successful unhide is sent on the injected
    // guestsVisibilityFlow as GuestVisibility(guestId, isHidden = false), so other collectors of
    // that flow receive it too.
    override fun unhideGuest(guestId: String) {
        scope.cancellableLaunch(
            block = {
                val response = unhideGuestUC.check(guestId)
                if (response != null) {
                    getContainerCallbacks()?.toggleGuestVisibility(guestId, false)
                    guestsVisibilityFlow.emit(
                        value = GuestVisibility(
                            guestId = guestId,
                            isHidden = false
                        )
                    )
                }
            },
            onError = { scope.launch {
                val state = getState()
                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.GuestNotUnhidden
                        )
                    )
                )
            } }
        )
    }

    // Picks the interactions tracker for the current mode; for example, after setAlbumId("a1") it
    // returns userPagination, and with an empty id it returns defaultPagination.
    override fun getAlbumNameOrDefault(): PaginationState {
        return userPagination.takeIf {
            hasAlbumId()
        } ?: defaultPagination
    }

    override fun getContainerCallbacks(): AlbumDataSource? {
        return containerCallbacks
    }

    override fun getMediaIdToDownload(): String {
        return mediaIdToDownload
    }

    override fun isInitialized(): Boolean {
        return isInitialized
    }

    // Resolves the country from the current code; a null code and a code with no match both fall
    // back to the default country.
    override fun getCountry(): Country {
        val countryCode = (getCurrentCountryCodeUC.invoke())
        return if (countryCode != null) {
            val matched = getCountryByCodeUC.invoke(
                countryCode, Country::class
            )
            matched ?: getDefaultCountryUC.invoke(Country::class)
        } else {
            getDefaultCountryUC.invoke(Country::class)
        }
    }

    override fun setMediaIdToDownload(mediaId: String) {
        mediaIdToDownload = mediaId
    }

    override fun getUserImageName(): String {
        return userImageName
    }

    // A null id from the session becomes an empty string; getUserName and getUserAvatarUrl do the
    // same.
    override fun getUserId(): String {
        return runBlocking {
            getUserIdFromSessionUC.invoke().orEmpty()
        }
    }

    // Returns early while an item fetch or a first-page load is running; otherwise it emits
    // ShowLoading first. In guest mode it fetches the next guest media page and does not pass
    // onDataFetched on; in album mode fetchAlbumInteractions is not involved and fetchAlbumItems
    // receives the callback.
    override fun refreshData(onDataFetched: () -> Unit) {
        if (!userItemsJob.isJobActive()
            && !allDataJob.isJobActive()
        ) {
            emitContainerEvent(AlbumContainerEvents.ViewEvent.ShowLoading)
        } else {
            return
        }

        if (hasAlbumId()) {
            fetchUserItems()
            return
        }

        fetchAlbumItems(onDataFetched)
    }

    // Emits from a new coroutine in scope and returns that Job.
    private fun emitViewState(
        state: MutableSharedFlow<ViewState>,
        value: ViewState
    ): Job = scope.launch {
        state.emit(value)
    }

    // Switching the id changes which fetch paths and trackers later calls use; existing pagination
    // is not reset here.
    override fun setAlbumId(id: String) {
        albumId = id
    }

    private fun fetchAlbumInteractions() {
        // An active job means an interactions request is already pending. fetchUserInteractions
        // shares this slot, so at most one interactions request runs at a time.
        if (interactionsJob.isJobActive()) {
            return
        }

        // Requests the page that resolveStartPage picks from defaultPagination, records from
        // pageCount and page whether more pages remain, then hands the response to the callbacks.
        val job: Job = scope.cancellableLaunch(
            block = {
                val response = getAlbumInteractionsUC.invoke(
                    defaultPagination.resolveStartPage(),
                    AlbumInteraction::class
                )

                defaultPagination.updateHasMoreItems(
                    response.pageCount,
                    response.page,
                    response.interactions
                )

                getContainerCallbacks()?.update(
                    response
                )
            },
            onError = { scope.launch {
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.AlbumInteractionsNotReceived
                        )
                    )
                )
            } }
        )
        // invokeOnCompletion runs after success, failure or cancellation and frees the slot. It is
        // attached after launch, so if the job has already finished, the handler runs at once and
        // the assignment below then stores a finished job, which isJobActive still reads as
        // inactive.
        job.invokeOnCompletion {
            interactionsJob = null
        }

        interactionsJob = job
    }

    // With no callbacks set, it still calls onDataFetched but skips the request. With callbacks,
    // it loads the items, updates the callbacks and then calls onDataFetched. On failure,
    // onDataFetched is not called.
    private fun fetchAlbumItems(onDataFetched: () -> Unit) {
        if (userItemsJob.isJobActive()) {
            return
        }

        val job: Job = scope.cancellableLaunch(
            block = {
                val callbacks = getContainerCallbacks()
                if (callbacks == null) {
                    onDataFetched()
                    return@cancellableLaunch
                }

                val response = getAlbumItemsUC.invoke()

                callbacks.update(response)

                onDataFetched()
            },
            onError = { scope.launch {
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.MediaNotReceived
                        )
                    )
                )
            } }
        )
        job.invokeOnCompletion {
            userItemsJob = null
        }

        userItemsJob = job
    }

    // Loads the items, then page 1 of interactions, one after the other. defaultPagination is
    // reset only after both succeed, so a failure leaves its previous state untouched.
    private fun fetchAllAlbumData(onDataFetched: () -> Unit) {
        if (allDataJob.isJobActive()) {
            return
        }

        val job: Job = scope.cancellableLaunch(
            block = {
                val albumItems = getAlbumItemsUC.invoke()
                val albumInteractions = getAlbumInteractionsUC.invoke(
                    1,
                    AlbumInteraction::class
                )

                defaultPagination.resetPagination()

                defaultPagination.updateHasMoreItems(
                    albumInteractions.pageCount,
                    albumInteractions.page,
                    albumInteractions.interactions
                )

                getContainerCallbacks()?.updateAlbumContent(
                    AlbumState().apply {
                        setAlbumMedia(albumItems)
                        setAlbumInteraction(albumInteractions)
                    }
                )

                onDataFetched()
            },
            onError = { scope.launch {
                val state = getState()


                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.AllDataRequestNotReceived
                        )
                    )
                )
            } }
        )

        // Runs on every outcome, so RefreshFinished is emitted after success, failure and
        // cancellation alike.
        job.invokeOnCompletion {
            allDataJob = null
            emitContainerEvent(AlbumContainerEvents.ViewEvent.RefreshFinished)
        }

        allDataJob = job
    }

    // Guest counterpart of the album load: page 1 of guest media, then page 1 of guest
    // interactions for the current album id, each resetting its own tracker. guestPagination is
    // reset even when media is null and then keeps its reset values. A failure of the interactions
    // request leaves guestPagination already reset but userPagination untouched.
    private fun fetchAllUserData(onDataFetched: () -> Unit) {
        if (allDataJob.isJobActive()) {
            return
        }

        val job: Job = scope.cancellableLaunch(
            block = {
                val guestItems = getGuestItemsUC.invoke(
                    getAlbumId(),
                    1,
                    Guest::class
                )

                guestPagination.resetPagination()

                guestItems.media?.let { media ->
                    guestPagination.updateHasMoreItems(
                        media.numPages,
                        media.page.toInt(),
                        media.mediaList
                    )
                }

                val guestInteraction = getAlbumGuestInteractionsUC.invoke(
                    getAlbumId(),
                    1,
                    AlbumGuestInteraction::class
                )

                userPagination.resetPagination()

                guestInteraction.activities.let { media ->
                    userPagination.updateHasMoreItems(
                        media.numPages,
                        media.page.toInt(),
                        media.interactions.orEmpty()
                    )
                }

                getContainerCallbacks()?.updateGuestContent(
                    AlbumState().apply {
                        setGuestMedia(guestItems.media)
                        setActivities(guestInteraction.activities)
                    }
                )

                onDataFetched()
            },
            onError = { scope.launch {
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.AllDataRequestNotReceived
                        )
                    )
                )
            } }
        )

        // Same completion rule as the album load: the slot is cleared and RefreshFinished is
        // emitted on every outcome.
        job.invokeOnCompletion {
            allDataJob = null

            emitContainerEvent(AlbumContainerEvents.ViewEvent.RefreshFinished)
        }

        allDataJob = job
    }

    // Clearing the callbacks first means later getContainerCallbacks calls return null and their
    // ?. updates are skipped. Cancelling scope then stops the fetches. Work launched on
    // viewModelScope is cancelled by the ViewModel itself.
    override fun onCleared() {
        setContainerCallbacks(containerCallbacks = null)
        scope.cancel()
        super.onCleared()
    }

    override fun getAlbumId(): String {
        return albumId
    }

    override fun getUserAvatarUrl(): String {
        return runBlocking {
            getUserImageUrlFromSessionUC.invoke().orEmpty()
        }
    }

    // Loads the guest interactions page chosen by userPagination, converting the page number with
    // toInt before updating the tracker. It shares interactionsJob with fetchAlbumInteractions.
    private fun fetchUserInteractions() {
        if (interactionsJob.isJobActive()) {
            return
        }

        val job: Job = scope.cancellableLaunch(
            block = {
                val response = getAlbumGuestInteractionsUC.invoke(
                    getAlbumId(),
                    userPagination.resolveStartPage(),
                    AlbumGuestInteraction::class
                ).activities

                userPagination.updateHasMoreItems(
                    response.numPages,
                    response.page.toInt(),
                    response.interactions.orEmpty()
                )

                getContainerCallbacks()?.update(
                    response
                )
            },
            onError = { scope.launch {
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.AlbumInteractionsNotReceived
                        )
                    )
                )
            } }
        )
        job.invokeOnCompletion {
            interactionsJob = null
        }

        interactionsJob = job
    }

    // Removes only the first matching entry; a missing id is ignored.
    override fun removeLikedMediaId(mediaId: Long) {
        likedMediaIds.remove(element = mediaId)
    }

    // Loads the next guest media page for albumId via guestPagination. A response without media
    // updates nothing, and the callbacks are not called. Shares userItemsJob with fetchAlbumItems.
    private fun fetchUserItems() {
        if (userItemsJob.isJobActive()) {
            return
        }

        val job: Job = scope.cancellableLaunch(
            block = {
                val response = getGuestItemsUC.invoke(
                    albumId,
                    guestPagination.resolveStartPage(),
                    Guest::class
                ).media

                response?.let { media ->
                    guestPagination.updateHasMoreItems(
                        media.numPages,
                        media.page.toInt(),
                        media.mediaList
                    )

                    getContainerCallbacks()?.update(
                        media
                    )
                }
            },
            onError = { scope.launch {
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.MediaNotReceived
                        )
                    )
                )
            } }
        )
        job.invokeOnCompletion {
            userItemsJob = null
        }

        userItemsJob = job
    }

    // Emits from a coroutine in scope, so the call returns before delivery. Nothing is sent while
    // currentEvent is null, or when events is unset or not mutable. For example, ShowLoading with
    // an origin set goes out as AlbumContainerEvents(origin, ShowLoading).
    override fun emitContainerEvent(eventType: AlbumContainerEvents.ViewEvent) {
        scope.launch {
            val currentOrigin = getCurrentEvent()
            if (currentOrigin != null) {
                val eventChannel = getEventsChannel() as? MutableSharedFlow<AlbumContainerEvents>
                eventChannel?.emit(
                    value = AlbumContainerEvents(
                        instance = currentOrigin,
                        type = eventType
                    )
                )
            }
        }
    }

    override fun clearLikedMediaIds() {
        likedMediaIds.clear()
    }

    override fun getCurrentEvent(): AlbumContainerEvents.ScreenOrigin? {
        return currentEvent
    }

    override fun getAlbumName(): String {
        return albumName
    }

    override fun getUserName(): String {
        return runBlocking {
            getUserNameFromSessionUC.invoke().orEmpty()
        }
    }

    override fun hasAlbumId(): Boolean {
        return albumId.isNotEmpty()
    }

    override fun setPreviewMode(isPreview: Boolean) {
        isPreviewMode = isPreview
    }

    override fun isPreviewMode(): Boolean {
        return isPreviewMode
    }

    override fun setContainerCallbacks(containerCallbacks: AlbumDataSource?) {
        this.containerCallbacks = containerCallbacks
    }

    override fun setCurrentEvent(currentEvent: AlbumContainerEvents.ScreenOrigin?) {
        this.currentEvent = currentEvent
    }

    // Deletes the media; a non-null response removes it from the callbacks. Loading is shown
    // around the request and hidden on the error path too.
    override fun launchCancellable(
        mediaId: String,
        onLoadingVisible: suspend (Boolean) -> Unit
    ) {
        scope.cancellableLaunch(
            block = {
                onLoadingVisible(true)
                val response = deletePhotoOrVideoUC(mediaId)
                if (response != null) {
                    getContainerCallbacks()?.deleteImageOrVideo(mediaId)
                }
                onLoadingVisible(false)
            },
            onError = { scope.launch {
                onLoadingVisible(false)
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.DeleteMediaNotDone
                        )
                    )
                )
            } }
        )
    }

    // Likes or unlikes through the use case, attaches the session user with its avatar to the like
    // in the callbacks, then emits LikeUnlikeEvent. The !! throws NullPointerException when the
    // session has no user. getUserAvatarUrl holds this coroutine's thread with runBlocking until
    // it returns.
    override fun likeUnlike(mediaId: String) {
        scope.cancellableLaunch(
            block = {
                val like = likeMediaUC.invoke(mediaId = mediaId)
                val user = getUserFromSessionUC.invoke(User::class)!!.apply {
                    this.avatarUrl = getUserAvatarUrl()
                }
                getContainerCallbacks()?.addLike(mediaId, like, user)

                val state = getState()

                state.emit(
                    ViewState.Content(AlbumEvent.LikeUnlikeEvent(like, mediaId)
                    )
                )
            },
            onError = { scope.launch {
                val state = getState()

                state.emit(
                    ViewState.Error(mapErrorResponse(
                            throwable = it,
                            genericResponse = AlbumError.LikeUnlikeNotDone
                        )
                    )
                )
            } }
        )
    }

    // Same guard as refreshData, but on the interactions slot and allDataJob; hasAlbumId then
    // picks guest or album interactions.
    override fun fetchInteractionsIfNeeded() {
        if (!interactionsJob.isJobActive()
            && !allDataJob.isJobActive()
        ) {
            emitContainerEvent(AlbumContainerEvents.ViewEvent.ShowLoading)
        } else {
            return
        }

        if (hasAlbumId()) {
            fetchUserInteractions()
        } else {
            fetchAlbumInteractions()
        }
    }

    // Returns whether the id was present and removes it either way; it never adds. For example,
    // with [5], toggling 5 returns true and leaves [], and toggling 5 again returns false.
    override fun toggleLikedMediaId(mediaId: Long): Boolean {
        val result = likedMediaIds.contains(element = mediaId)

        likedMediaIds.remove(element = mediaId)

        return result
    }

    override fun setUserImageName(name: String) {
        userImageName = name
    }
}
