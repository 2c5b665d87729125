/*
 * Shows an album's media in a three-column grid, nested two levels under an AlbumContainerFragment
 * whose view model it borrows. Full item lists come from the container's data source, subscribed
 * in onShow, and replace the adapter's contents. Single upload items come from the shared upload
 * queue flow, collected from onViewCreated only when the container has no album id, and are
 * patched into the adapter. Loading and empty states are not drawn here but sent to the container
 * as events. Retry and unhide actions check connectivity first and show a snackbar when offline.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import album.AlbumContainerViewModel
import album.AlbumContainerViewModelImpl
import album.download2.AlbumError
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia
import com.lorlera.android.core.domain.album.domain.entities.GuestMedia
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.lorlera.android.features.feature.album.presentation.activities.MediaDetailActivity
import com.lorlera.android.features.feature.album.presentation.model.AlbumInfoType
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.extensions.CustomNavGraphItem
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.capitalize
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.album.databinding.RecyclerPanelBinding
import app.album.adapter.PaginatedMediaAdapter
import album.interaction.AlbumDataSource
import album.interaction.AlbumInfoSubscriber
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import media.AlbumPageRefresher
import album.media.UploadStatusObserver
import app.navigation.SessionNavigator
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import upload2.restartQueue
import upload2.retryUpload
import app.album.resources.StringIds
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import app.ui.makeSnackbar

/**
 * The overrides near the end of the class supply the data source, info type and upload flow
 * through these interfaces, and implement the refresh and show or hide hooks.
 */
class AlbumGridFragment : Fragment(), SessionNavigator, UploadStatusObserver, AlbumInfoSubscriber, AlbumPageRefresher,
    CustomNavGraphItem {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access is null-safe and a
     * callback that arrives after the view is gone does nothing.
     */
    private var binding: RecyclerPanelBinding? = null

    /**
     * Created on first use and kept for the fragment's whole life, across view recreation, which
     * is why onDestroyView clears its items instead of dropping it.
     */
    private val adapter by lazy {
        PaginatedMediaAdapter(
            onRunPage = {
                containerViewModel?.let { container ->
                    if (container.getDefaultAlbumNameProvider().hasMoreItems) {
                        // Scrolling to the page threshold asks for more data only while the name
                        // provider still reports more items, so reaching the end stops further
                        // requests.
                        refreshData()
                    }
                }
            },
            onItemClicked = { id ->
                if (containerViewModel?.isInitialized() == true) {
                    // Analytics fire only for an initialized container, but the detail screen
                    // opens either way.
                    analyticsUtils.track("homePhotoTouched")
                }
                activity?.startActivity(
                    MediaDetailActivity::class.java,
                    bundle = Bundle().apply {
                        // The selected id is always passed; the profile flag and the info type are
                        // added only when the container view model is present.
                        putString("BUNDLE_SELECTED_SOURCE", id)
                        containerViewModel?.let { vm ->
                            putBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", vm.isInitialized())
                            putParcelable("BUNDLE_ALBUM_CONTENT_INFO", albumInfoType)
                        }
                    }
                )
            },
            onRetryClicked = { newMediaId ->
                binding?.run {
                    // NetworkManager is resolved from the hosting Activity's Koin scope; a
                    // non-Activity context counts as offline and leads to the snackbar branch.
                    val isInternetAvailable =
                        if (root.context is Activity) {
                            (root.context as Activity).getKoin().get<NetworkManager>().isInternetAvailable()
                        } else {
                            false
                        }
                    if (isInternetAvailable) {
                        // The retry needs the new media id plus the container's download id and
                        // user image name, either of which may be null.
                        containerViewModel?.let { vm ->
                            activity?.let { nonNullableContext ->
                                nonNullableContext.retryUpload(
                                    newMediaId,
                                    vm.getMediaIdToDownload(),
                                    vm.getUserImageName()
                                )
                            }
                        }
                    } else {
                        root.makeSnackbar(
                            root.resources.getString(PluralResIds.noInternetConnection),
                            ColorResIds.snackbarPrimary,
                            ColorResIds.snackbarSecondary,
                            MipmapResIds.snackbarIcon
                        )?.show()
                    }
                }
            },
            onUnhideClicked = { mediaId, guestId, isGuest ->
                showDeleteDialog(mediaId = mediaId, isGuest = isGuest, guestId = guestId)
            }
        )
    }

    private val analyticsUtils: AnalyticsUtils by inject()

    /**
     * The container is the grandparent fragment, not the direct parent; any other nesting leaves
     * this null.
     */
    private val containerFragment: AlbumContainerFragment? by lazy {
        parentFragment?.parentFragment as? AlbumContainerFragment
    }

    /**
     * Share ViewModel instance with container
     */
    private val containerViewModel: AlbumContainerViewModel? by lazy {
        // Throws on first access, not at construction, when the grandparent is not an
        // AlbumContainerFragment, so a value read here is never null even though the type allows
        // it.
        containerFragment?.getViewModel<AlbumContainerViewModelImpl>()
            ?: throw Exception("sharedViewModel is null. It is necessary to initialize the fragment using the navigation component, initializing AlbumContainerFragment")
    }

    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))

    /**
     * The same flow instance is bound under the "queueFlow" qualifier and is exposed through
     * uploadStatusFlow below.
     */
    private val uploadQueueFlow: MutableSharedFlow<UploadStatus> by inject(named("queueFlow"))

    /**
     * Cached after first access, so later changes to the container's callbacks are not seen here,
     * while onShow reads getContainerCallbacks afresh each time.
     */
    private val liveDataSource: AlbumDataSource? by lazy {
        containerViewModel?.getContainerCallbacks()
    }

    /**
     * Decided once: USER_CONTENT when the container has an album id, otherwise ALBUM_CONTENT.
     */
    private val infoType: AlbumInfoType by lazy {
        AlbumInfoType.USER_CONTENT.takeIf { containerViewModel?.hasAlbumId() == true }
            ?: AlbumInfoType.ALBUM_CONTENT
    }

    /**
     * Guest items are unhidden by guestId, and nothing happens when it is null; other items are
     * unhidden by mediaId. When offline the request is skipped and a snackbar is shown instead.
     */
    private fun onDeleteConfirmed(
        isGuest: Boolean,
        guestId: String?,
        mediaId: String,
        di: DialogInterface,
        i: Int
    ) {
        binding?.root?.run {
            val isInternetAvailable =
                if (context is Activity) {
                    (context as Activity).getKoin().get<NetworkManager>().isInternetAvailable()
                } else {
                    false
                }
            if (isInternetAvailable) {
                if (isGuest) {
                    guestId?.run {
                        containerViewModel?.unhideGuest(this)
                    }
                } else {
                    containerViewModel?.unhideContent(mediaId)
                }
            } else {
                makeSnackbar(
                    resources.getString(PluralResIds.noInternetConnection),
                    ColorResIds.snackbarPrimary,
                    ColorResIds.snackbarSecondary,
                    MipmapResIds.snackbarIcon
                )
                    ?.show()
            }
        }
        // Outside the binding block, so the dialog closes even when the view is already gone.
        di.dismiss()
    }

    /**
     * The message fills confirmDialogMessage with the confirm action and a content word: with
     * isGuest true the guest wording is used, with false takeIf yields null and the media wording
     * is used.
     */
    private fun showDeleteDialog(mediaId: String, guestId: String?, isGuest: Boolean) {
        activity?.run {
            buildAlertDialog(
                message = getString(
                    StringIds.confirmDialogMessage,
                    getString(StringIds.confirmAction),
                    getString(StringIds.guestContent).takeIf {
                        isGuest
                    } ?: getString(StringIds.mediaContent)
                ),
                positiveButton = AlertDialogButtonWithString(
                    getString(StringIds.confirmAction).capitalize,
                    { dialog, which ->
                        onDeleteConfirmed(isGuest, guestId, mediaId, dialog, which)
                    }
                ),
                negativeButton = AlertDialogButton(StringIds.negativeAction, { dialog, _ -> dialog.dismiss() })
            ).show()
        }
    }

    /**
     * The first callback reads album media, the second guest media. Non-null media replaces the
     * adapter's list and updates the empty state; null media clears the grid and triggers a
     * refresh, so missing data leads to a reload rather than a stale list.
     */
    private fun observeAlbumInfo(dataSource: AlbumDataSource) {
        subscribe(
            {
                val media: AlbumMedia? = it.getAlbumMedia()
                if (media != null) {
                    updateEmptyState(media.mediaList.isEmpty())
                    adapter.replaceItems(media.mediaList)
                } else {
                    adapter.clearItems()
                    refreshData()
                }
            },
            {
                val guests: GuestMedia? = it.getGuestMedia()
                if (guests != null) {
                    updateEmptyState(guests.mediaList.isEmpty())
                    adapter.replaceItems(guests.mediaList)
                } else {
                    adapter.clearItems()
                    refreshData()
                }
            }
        )
    }

    /**
     * Runs only when the container has no album id; null identity fields become empty strings.
     * Fatal album, user and item errors update the data source's media and remove the item from
     * the adapter. Album errors show a block alert that routes owners to onboarding and non-owners
     * to the album list, and user errors route to onboarding.
     */
    private fun observeAlbumData(owner: LifecycleOwner) {
        containerViewModel?.let { vm ->
            if (!vm.hasAlbumId()) {
                owner.collectFromQueue(
                    phoneId = vm.getMediaIdToDownload().orEmpty(),
                    albumCode = vm.getUserImageName().orEmpty(),
                    userId = vm.getUserId().orEmpty(),
                    userName = vm.getUserName().orEmpty(),
                    avatarUrl = vm.getUserAvatarUrl().orEmpty(),
                    onIndeterminateState = { item ->
                        Logger.withTag("QUEUE_FLOW").log("{GRID.collect}: onIndeterminateState")
                        liveData?.let {
                            // The data source adds or replaces the upload in its media; while
                            // that media is not loaded the item is skipped.
                            if (it.insertOrReplaceUploadingItem(item)) {
                                // The completion callback scrolls to the top so a newly queued
                                // upload is in view.
                                adapter.addOrUpdateUploadingItem(item) {
                                    binding?.mediaGrid?.scrollToPosition(0)
                                }
                                // A pending upload means the list is no longer empty, so the empty
                                // state is hidden and the grid made visible.
                                binding?.let { binding ->
                                    hideEmptyState()
                                    binding.mediaGrid.visible()
                                }
                            }
                        }
                    },
                    onUpdateState = { item ->
                        Logger.withTag("QUEUE_FLOW").log("{GRID.collect}: onUpdateState")
                        liveData?.let {
                            // Updates are applied to the adapter only when the data source
                            // accepted the item, which keeps the two lists in step.
                            if (it.insertOrReplaceUploadingItem(item)) {
                                adapter.addOrUpdateUploadingItem(item)
                            }
                        }
                    },
                    onCompletedState = { item ->
                        Logger.withTag("QUEUE_FLOW").log("{GRID.collect}: onCompletedState")
                        liveData?.let {
                            // Completed uploads go through the same path as updates, replacing the
                            // uploading entry in place.
                            if (it.insertOrReplaceUploadingItem(item)) {
                                adapter.addOrUpdateUploadingItem(item)
                            }
                        }
                    },
                    onError = { item ->
                        Logger.withTag("QUEUE_FLOW").log("{GRID.collect}: onError")
                        liveData?.let {
                            // A non-fatal error only replaces the item, so the retry action stays
                            // available on it.
                            if (it.insertOrReplaceUploadingItem(item)) {
                                adapter.addOrUpdateUploadingItem(item)
                            }
                        }
                    },
                    onFatalAlbumError = { item ->
                        Logger.withTag("QUEUE_FLOW").log("{GRID.collect}: onAlbumError")
                        liveData?.updateMedia(item)
                        adapter.removeUploadingItem(item)
                        activity?.showBlockAlert(
                            navigateToIfIsNotAlbumOwner = albumListActivityClass,
                            navigateToIfIsAlbumOwner = onboardingActivityClass
                        )
                    },
                    onFatalUserError = { item ->
                        Logger.withTag("QUEUE_FLOW").log("{GRID.collect}: onUserError")
                        liveData?.updateMedia(item)
                        adapter.removeUploadingItem(item)
                        activity?.handleUserNotFound(
                            onboardingActivityClass
                        )
                    },
                    onFatalItemError = { item ->
                        Logger.withTag("QUEUE_FLOW").log("{GRID.collect}: onItemError")
                        liveData?.updateMedia(item)
                        adapter.removeUploadingItem(item)
                    }
                )
            }
        }
    }

    /**
     * Hiding loading and reporting ItemsReceived happen for both outcomes; only the empty-state
     * event differs.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        hideLoading()
        containerViewModel?.emitContainerEvent(
            AlbumContainerEvents.ViewEvent.ItemsReceived(isEmpty)
        )
        // The grid is shown for a non-empty list and gone for an empty one, leaving the
        // container's empty state in view.
        binding?.mediaGrid?.visibleOrGone(!isEmpty)
        if (isEmpty) {
            // Title and subtitle are resolved here with getString, so this needs the fragment to
            // be attached.
            containerViewModel?.emitContainerEvent(
                AlbumContainerEvents.ViewEvent.ShowEmptyState(
                    titleText = getString(StringIds.emptyGridTitle),
                    subTitleText = getString(StringIds.emptyGridSubtitle)
                )
            )
        } else {
            hideEmptyState()
        }
    }

    private fun hideEmptyState() {
        containerViewModel?.emitContainerEvent(
            AlbumContainerEvents.ViewEvent.HideEmptyState
        )
    }

    private fun hideLoading() {
        containerViewModel?.emitContainerEvent(
            AlbumContainerEvents.ViewEvent.HideLoading
        )
    }

    /**
     * Only Error states are handled; all other states are ignored.
     */
    private fun setUpBindings(viewModel: AlbumContainerViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes from the current
            // state when it starts again.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.getState().collect { state ->
                    when (state) {
                        is ViewState.Error -> {
                            // Errors are ignored while the fragment is hidden.
                            if (!isHidden) {
                                hideLoading()
                                when (state.error) {
                                    is AlbumError.MediaNotReceived,
                                    is AlbumError.AllDataRequestNotReceived -> {
                                        // For a failed media or full-data request, the empty state
                                        // is shown only when nothing is listed yet, so existing
                                        // items stay on screen after a failed reload.
                                        if (adapter.itemList.isEmpty()) {
                                            updateEmptyState(true)
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            // Do nothing
                        }
                    }
                }
            }
        }
    }

    private fun setUpRecycler(viewBinding: RecyclerPanelBinding) = viewBinding.run {
        mediaGrid.apply {
            // Three columns, scrolling vertically and not reversed.
            layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
            // Item animations are turned off for this grid.
            itemAnimator = null
            // Pagination is enabled only when the container has an album id, and is set before the
            // adapter is attached.
            this@AlbumGridFragment.adapter.shouldRunPagination = containerViewModel?.hasAlbumId() ?: false
            adapter = this@AlbumGridFragment.adapter
        }
    }

    override fun logOut() {
        containerViewModel?.logOut()
    }

    override val liveData: AlbumDataSource? get() = liveDataSource

    override val albumInfoType: AlbumInfoType get() = infoType

    override val uploadStatusFlow: MutableSharedFlow<UploadStatus> get() = uploadQueueFlow

    /**
     * The callback passed to the view model restarts the upload queue through the activity; with
     * no activity attached the restart is skipped.
     */
    override fun refreshData() {
        containerViewModel?.refreshData {
            activity?.let { nonNullActivity ->
                nonNullActivity.restartQueue()
            }
        }
    }

    /**
     * Same restart callback as refreshData; whether a fetch happens is decided by the view model.
     */
    override fun fetchDataIfNeeded() {
        containerViewModel?.fetchDataIfNeeded {
            activity?.let { nonNullActivity ->
                nonNullActivity.restartQueue()
            }
        }
    }

    /**
     * Removing the observer here pairs with the subscription that onShow makes.
     */
    override fun onHide() {
        liveData?.removeObserver(this)
    }

    /**
     * Nothing happens when the container has no callbacks.
     */
    override fun onShow() {
        containerViewModel?.let { container ->
            container.getContainerCallbacks()?.let { liveData ->
                if (!container.isPreviewMode()) {
                    // Outside preview mode: with an album id, pagination is reset before media
                    // observation starts, so paging begins again from the start; without one,
                    // media observation is stopped.
                    if (container.hasAlbumId()) {
                        container.getDefaultAlbumNameProvider().resetPagination()
                        liveData.startObserving(AlbumDataSource.AlbumSection.MEDIA)
                    } else {
                        liveData.stopObserving(AlbumDataSource.AlbumSection.MEDIA)
                    }
                }
                // Subscribes in every mode, including preview.
                observeAlbumInfo(liveData)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is stored before the root is returned, so onViewCreated can use it.
        return RecyclerPanelBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Items are cleared because the adapter outlives the view.
        adapter.clearItems()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The recycler is set up first, then view-model error collection, then upload queue
        // collection tied to the view's lifecycle.
        binding?.let(::setUpRecycler)
        containerViewModel?.let(::setUpBindings)
        observeAlbumData(viewLifecycleOwner)
    }
}
