/*
 * Shows an album's media as a vertical feed in a RecyclerView and turns taps on feed rows into
 * actions: sharing, downloading, deleting, hiding, restricting, liking, commenting and opening
 * details. State and network work go through an AlbumContainerViewModel borrowed from the
 * grandparent AlbumContainerFragment. Media lists arrive through the AlbumDataSource subscription
 * made in onShow and removed in onHide, and manageCacheData applies them to the FeedAdapter. The
 * adapter's callbacks are small nested handler classes that hold the fragment and call back into
 * its methods. Like results and permission grants come back through three callback fields, each of
 * which keeps only its latest assignment.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import album.interaction.AlbumDataSource
import album.interaction.AlbumState
import app.ui.makeSnackbar
import com.lorlera.android.features.feature.album.presentation.activities.MediaDetailActivity
import com.bravatec.android.lib.android.extensions.scanFile
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.network.NetworkManager
import upload2.retryUpload
import androidx.core.content.ContextCompat
import android.content.IntentFilter
import app.album.adapter.FeedAdapter
import album.R
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.UpdateType
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.lorlera.android.features.feature.album.presentation.model.AlbumInfoType
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.extensions.CustomNavGraphItem
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.shareFile
import com.bravatec.android.lib.android.extensions.shareText
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.base.extensions.capitalize
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.album.databinding.RecyclerListBinding
import design.R as DesignR
import album.interaction.AlbumInfoSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.SessionNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import app.picker.ItemPickerSheet
import app.review.ReviewManager
import media.SelectorItem
import album.download2.AlbumError
import album.download2.AlbumEvent
import com.bravatec.android.lib.base.classes.ViewState
import timber.log.Timber
import app.ui.showToast
import album.media.UploadStatusObserver
import feed.viewholder.FeedUploadingVideoViewHolder
import feed.viewholder.FeedVideoViewHolder
import album.AlbumContainerViewModel
import album.AlbumContainerViewModelImpl

/**
 * The fragment sits two fragment levels below an AlbumContainerFragment and is shown and hidden
 * through onShow and onHide, so data subscription and player pausing follow those calls rather
 * than only the fragment's own lifecycle.
 */
open class AlbumFeedFragment :
    Fragment(),
    SessionNavigator,
    UploadStatusObserver,
    AlbumInfoSubscriber,
    CustomNavGraphItem,
    PermissionsManager {

    /**
     * Set together with dismissCallback by the like handlers and called by manageLike with the
     * liked flag from the event; only the callbacks of the most recent like request are kept, so a
     * newer tap overwrites an earlier one.
     */
    private var likeCallback: ((Boolean) -> Unit)? = null
    /**
     * Run by manage on the main dispatcher and as the completion of a hide request in
     * onHideConfirmed; the like handlers set it to the adapter's error callback.
     */
    private var dismissCallback: (() -> Unit)? = null
    /**
     * Holds the action to run once the permission contract reports a grant; the download action
     * stores its downloadMedia call here just before checkPermissions.
     */
    private var refreshCallback: (() -> Unit)? = null

    /**
     * Non-null only between onCreateView and the end of onDestroyView; the handlers reach views
     * through it and do nothing when it is null.
     */
    internal var binding: RecyclerListBinding? = null

    /**
     * The safe cast yields null for any other grandparent, and lazy caches the first answer for
     * the fragment's whole life, across view recreations.
     */
    val parentListener: AlbumContainerFragment? by lazy {
        parentFragment?.parentFragment as? AlbumContainerFragment
    }

    /**
     * The type is nullable, but the getter never yields null: if the grandparent fragment is not
     * an AlbumContainerFragment, the first access throws instead.
     */
    val viewModel: AlbumContainerViewModel? by lazy {
        // Because lazy keeps the value once computed, later reads return the same view model after
        // the first successful access, even when the view is recreated.
        parentListener?.viewModel
            ?: throw Exception("sharedViewModel is null. It is necessary to initialize the fragment using the navigation component, initializing AlbumContainerFragment")
    }

    internal val analyticsUtils: AnalyticsUtils by inject()

    internal val fragmentAnalyticsUtil: AnalyticsUtils get() = analyticsUtils

    /**
     * Built on first access, and every flag and the user id are read from the view model only
     * then, so later changes to those view model answers don't reach the adapter for this fragment
     * instance. Missing values default to an empty user id and false flags. Each callback is a
     * nested handler that holds this fragment.
     */
    val adapter: FeedAdapter by lazy {
        FeedAdapter(
            onRunPagination = LoadMoreHandler(this),
            userId = viewModel?.getUserId() ?: "",
            showLikes = viewModel?.isAlbumOwner() ?: false,
            showComments = viewModel?.canShareMedia() ?: false,
            showAvatars = viewModel?.canDownloadMedia() ?: false,
            paginationEnabled = viewModel?.hasAlbumId() ?: false,
            onClickItem = MediaOpenHandler(this),
            onClickUserActions = MediaLoadHandler(this),
            onClickLike = LikeToggleHandler(this),
            onDoubleTap = DoubleTapLikeHandler(this),
            onClickComment = CommentClickHandler(this),
            onClickLikesBlock = LikeClickHandler(this),
            onClickAvatar = ProfileClickListener(this),
            onClickFullScreen = FullScreenVideoListener(this),
            onClickVideo = ScrollPositionHandler(this),
            onClickRetry = DownloadClickHandler(this),
            onItemInserted = ScrollToTopHandler(this),
            onUnhideClicked = MediaUpdateHandler(this),
            timeZone = timeZone
        )
    }

    private val reviewManager: ReviewManager by inject()

    /**
     * Resolved from Koin by qualifier on first access; the comments and likes classes are launched
     * through startActivityWithPhoto by CommentClickHandler and LikeClickHandler.
     */
    val commentsActivity: Class<out Activity> by inject(named("commentsActivity"))

    val likesActivity: Class<out Activity> by inject(named("likesActivity"))

    val profileActivity: Class<out Activity> by inject(named("profileActivity"))

    /**
     * Passed with albumListActivity to showBlockAlert on an album upload error, and alone to
     * handleUserNotFound on a user upload error.
     */
    private val onboardingActivity: Class<out Activity> by inject(named("onboardingActivity"))

    private val albumListActivity: Class<out Activity> by inject(named("albumListActivity"))

    /**
     * When false, buildActionItems offers neither the hide nor the restrict action.
     */
    private val isUgcControlEnabled: Boolean by inject(named("isUgcControlEnabled"))

    /**
     * Resolved from Koin under the queueFlow qualifier to satisfy UploadStatusObserver.
     */
    override val uploadStatusFlow: kotlinx.coroutines.flow.MutableSharedFlow<UploadStatus> by inject(named("queueFlow"))

    /**
     * Taken once from the view model's getContainerCallbacks and cached; albumDataSource below is
     * a plain alias for it, while onShow calls getContainerCallbacks again instead of reading this
     * field.
     */
    override val liveData: AlbumDataSource? by lazy {
        viewModel?.getContainerCallbacks()
    }

    val albumDataSource: AlbumDataSource? get() = liveData

    /**
     * USER_CONTENT when the container has an album id and ALBUM_CONTENT otherwise; fixed after the
     * first read and put into the bundle that opens MediaDetailActivity.
     */
    override val albumInfoType: AlbumInfoType by lazy {
        AlbumInfoType.USER_CONTENT.takeIf { viewModel?.hasAlbumId() == true }
            ?: AlbumInfoType.ALBUM_CONTENT
    }

    /**
     * Attached to the host activity's lifecycle in onViewCreated and detached in onDestroyView, so
     * visible players pause whenever the activity pauses.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
            binding?.recyclerView?.let { pausePlayers(it) }
        }
    }

    val permissions: Array<String> by lazy {
        arrayOf()
    }

    /**
     * Built during construction. The granted callback runs whatever refreshCallback holds at that
     * moment, so a grant with nothing stored does nothing; a denial shows a message dialog if an
     * activity is attached.
     */
    override val permissionContracts: List<ContractData> = preparePermissionsContract(
        listOf(
            ContractData(
                tag = AlbumPermissionTag,
                isGrantedCallback = { refreshCallback?.invoke() },
                isDeniedCallback = {
                    activity?.buildAlertDialog(message = R.string.permission_denied_message)?.show()
                },
                permissions = permissions
            )
        )
    )

    /**
     * Ignores the intent's contents and shows the completion message for every broadcast that
     * matches the filter it is registered with.
     */
    private val downloadReceiver: BroadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                showBottomSnackbar()
            }
        }
    }

    /**
     * Falls back to an empty string without a view model or country; timeZone below falls back to
     * UTC and is read once into the adapter.
     */
    val dateFormat: String
        get() = viewModel?.getCountry()?.dateFormatExtended ?: ""

    val timeZone: String
        get() = viewModel?.getCountry()?.timeZone ?: "UTC"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        val newBinding = RecyclerListBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on every view creation and paired with the unregister call in onDestroyView.
        registerDownloadReceiver()
        // The adapter is attached before the view-state collection and upload callbacks start, so
        // items they add show in this view.
        binding?.let { setUpRecyclerView(it) }
        viewModel?.let { setUpBindings(it) }
        // Scoped to viewLifecycleOwner so queue collection belongs to this view instance.
        observeUploadQueue(viewLifecycleOwner)
        activity?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDestroyView() {
        // Undoes the two registrations made in onViewCreated.
        activity?.let {
            it.lifecycle.removeObserver(lifecycleObserver)
            it.unregisterReceiver(downloadReceiver)
        }
        // The lazy adapter outlives this view and is attached again to the next one, so its
        // players are released and its items emptied here.
        adapter.clearPlayers()
        adapter.clearItems()
        viewModel?.clearLikedMediaIds()
        super.onDestroyView()
        // Nulled after super so handlers that still run find no binding and return.
        binding = null
    }

    /**
     * Called each time the feed is shown. Outside preview mode it starts observing the MEDIA
     * section, first resetting pagination when the container has an album id; in preview mode only
     * the subscription is made. Nothing happens when the view model or its data source is missing.
     */
    override fun onShow() {
        viewModel?.let { viewModel ->
            viewModel.getContainerCallbacks()?.let { dataSource ->
                if (!viewModel.isPreviewMode()) {
                    if (viewModel.hasAlbumId()) {
                        viewModel.getDefaultAlbumNameProvider().resetPagination()
                        dataSource.startObserving(AlbumDataSource.AlbumSection.MEDIA)
                    } else {
                        dataSource.startObserving(AlbumDataSource.AlbumSection.MEDIA)
                    }
                }
                observeFeedMedia(dataSource)
            }
        }
    }

    /**
     * Counterpart of onShow: pauses visible players and removes this fragment as an observer of
     * the data source.
     */
    override fun onHide() {
        binding?.recyclerView?.let { pausePlayers(it) }
        albumDataSource?.removeObserver(this)
    }

    override fun logOut() {
        viewModel?.logOut()
    }

    /**
     * Registers two callbacks through subscribe: the first applies the state's albumMedia to the
     * adapter via manageCacheData, the second is an AlbumInfoHandler that handles guestMedia and
     * the empty state.
     */
    fun observeFeedMedia(dataSource: AlbumDataSource) {
        subscribe(
            { state -> state.albumMedia?.let { manageCacheData(it.updateType, it.mediaList) } },
            AlbumInfoHandler(dataSource, this)
        )
    }

    /**
     * Item ids are the contract with showMediaActions: 0 share photo, 1 share video, 2 download, 3
     * delete, 4 hide, 5 restrict. Example: a viewer who is neither owner nor poster, with sharing
     * allowed, downloading not allowed and UGC control on, gets share (0 or 1), hide (4) and
     * restrict (5). Without a view model the list is empty.
     */
    fun buildActionItems(media: Media): List<SelectorItem> {
        val items = ArrayList<SelectorItem>()
        viewModel?.let { viewModel ->
            if (viewModel.isAlbumOwner() || viewModel.canShareMedia()) {
                val text = getString(R.string.share_photo).takeIf { media.isPhotoType() }
                    ?: getString(R.string.share_video)
                // Photo maps to 0 and anything else to 1; showMediaActions handles both ids the
                // same way.
                val id = 0.takeIf { media.isPhotoType() } ?: 1
                items.add(SelectorItem(text, id))
            }
            if (viewModel.isAlbumOwner() || viewModel.canDownloadMedia()) {
                items.add(SelectorItem(getString(R.string.download), 2))
            }
            // With a null media.user, toString yields the text null, which won't match a real user
            // id, so only the album owner gets delete and the hide and restrict check below
            // passes.
            if (viewModel.isAlbumOwner() || viewModel.getUserId() == media.user?.id.toString()) {
                items.add(SelectorItem(getString(R.string.delete), 3))
            }
            if (viewModel.getUserId() != media.user?.id.toString() && isUgcControlEnabled) {
                items.add(SelectorItem(getString(R.string.hide).capitalize, 4))
                items.add(SelectorItem(getString(R.string.restrict).capitalize, 5))
            }
        }
        return items
    }

    fun setUpRecyclerView(binding: RecyclerListBinding) {
        val recyclerView = binding.recyclerView
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        // The guard keeps a second call on the same RecyclerView from stacking another divider.
        if (recyclerView.itemDecorationCount == 0) {
            val decoration = MaterialDividerItemDecoration(recyclerView.context, MaterialDividerItemDecoration.VERTICAL)
            decoration.dividerColor = recyclerView.context.color(R.color.divider)
            recyclerView.addItemDecoration(decoration)
        }
    }

    /**
     * Returns the result of registerReceiver, or null when the fragment has no context and nothing
     * is registered; RECEIVER_EXPORTED lets the system DownloadManager's broadcast reach the
     * receiver.
     */
    fun registerDownloadReceiver(): Intent? {
        return context?.let {
            ContextCompat.registerReceiver(it, downloadReceiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), ContextCompat.RECEIVER_EXPORTED)
        }
    }

    /**
     * Collection runs only while the view is at least STARTED and restarts on each return to
     * STARTED.
     */
    fun setUpBindings(viewModel: AlbumContainerViewModel) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewStateCollectJob.collectViewState(viewModel, this@AlbumFeedFragment)
            }
        }
    }

    /**
     * Skipped while the fragment is hidden; the message is shown through showToast, hosted in the
     * activity's snackbar_container.
     */
    fun showBottomSnackbar() {
        if (!isHidden) {
            activity?.let {
                val message = it.getString(R.string.download_completed)
                val container = it.findViewById<FrameLayout>(R.id.snackbar_container)
                it.showToast(message, container)
            }
        }
    }

    /**
     * Opens the picker with the items from buildActionItems and dispatches on the chosen id.
     * Download goes through the permission check, and delete, hide and restrict each open a
     * confirmation dialog whose positive button calls the matching confirm method with
     * onLoadingVisible.
     */
    fun showMediaActions(media: Media, onLoadingVisible: suspend (Boolean) -> Unit) {
        ItemPickerSheet.newInstance("", buildActionItems(media)) { item ->
            when (item.id) {
                0, 1 -> {
                    analyticsUtils.track("sliderSharePhotoTouched")
                    // Fake media is shared with shareFile, given a name built from package_name
                    // plus a fixed suffix and an image or video type by media kind; real media is
                    // shared as its share URL text.
                    if (media.isFake()) {
                        activity?.shareFile(
                            getString(R.string.package_name) + ".sampleappforguests",
                            media.shareUrl,
                            if (media.isPhotoType()) "image/*" else "video/*"
                        )
                    } else {
                        requireContext().shareText("", media.shareUrl)
                    }
                }

                2 -> {
                    // Stored before checkPermissions so the contract's granted callback can start
                    // the download.
                    refreshCallback = { viewModel?.downloadMedia(media) }
                    activity?.checkPermissions(AlbumPermissionTag)
                }

                3 -> {
                    analyticsUtils.track("sliderDeleteTouched")
                    // return@newInstance leaves only the picker callback when no activity is
                    // attached.
                    val activity = activity ?: return@newInstance
                    activity.buildAlertDialog(
                        message = R.string.delete_confirmation_message,
                        negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        },
                        positiveButton = AlertDialogButton(R.string.delete_confirm) { dialog, _ ->
                            onDeleteConfirmed(media, onLoadingVisible, dialog)
                        }
                    )?.show()
                }

                4 -> {
                    // Returns from the picker callback without a dialog when the fragment has no
                    // context.
                    val context = context ?: return@newInstance
                    val title = getString(R.string.hide).capitalize
                    val message = getString(
                        R.string.confirmation_message_format,
                        getString(R.string.hide),
                        getString(R.string.content_label)
                    )
                    context.buildAlertDialog(
                        title = title,
                        message = message,
                        negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        },
                        positiveButton = AlertDialogButtonWithString(getString(R.string.hide).capitalize) { dialog, _ ->
                            onHideConfirmed(media, onLoadingVisible, dialog)
                        }
                    )?.show()
                }

                5 -> {
                    val context = context ?: return@newInstance
                    val title = getString(R.string.restrict).capitalize
                    val message = getString(
                        R.string.confirmation_message_format,
                        getString(R.string.restrict),
                        getString(R.string.content_label)
                    )
                    context.buildAlertDialog(
                        title = title,
                        message = message,
                        negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                            dialog.dismiss()
                        },
                        positiveButton = AlertDialogButtonWithString(getString(R.string.restrict).capitalize) { dialog, _ ->
                            onRestrictConfirmed(media, onLoadingVisible, dialog)
                        }
                    )?.show()
                }
            }
        }.show(childFragmentManager, "user_actions")
    }

    /**
     * The network check reads NetworkManager from Koin through the root view's activity. Online,
     * deletion goes to launchCancellable with the media id and loading callback; offline, a
     * snackbar appears. The dialog is dismissed in every case, including when the binding is
     * already gone.
     */
    private fun onDeleteConfirmed(
        media: Media,
        onLoadingVisible: suspend (Boolean) -> Unit,
        dialog: DialogInterface
    ) {
        binding?.root?.let { root ->
            val activity = root.context as? Activity
            val networkManager = activity?.get<NetworkManager>()
            if (networkManager != null && networkManager.isInternetAvailable) {
                viewModel?.launchCancellable(media.id, onLoadingVisible)
            } else {
                showNoInternetSnackbar(root)
            }
        }
        dialog.dismiss()
    }

    /**
     * Same flow as onDeleteConfirmed, but calls cancellableDownload with a completion that runs
     * dismissCallback, which holds whatever error callback a like handler stored last.
     */
    private fun onHideConfirmed(
        media: Media,
        onLoadingVisible: suspend (Boolean) -> Unit,
        dialog: DialogInterface
    ) {
        binding?.root?.let { root ->
            val activity = root.context as? Activity
            val networkManager = activity?.get<NetworkManager>()
            if (networkManager != null && networkManager.isInternetAvailable) {
                viewModel?.cancellableDownload(media.id, onLoadingVisible) { dismissCallback?.invoke() }
            } else {
                showNoInternetSnackbar(root)
            }
        }
        dialog.dismiss()
    }

    /**
     * Same flow as onDeleteConfirmed, using cancellableLaunchDownload for the restrict action.
     */
    private fun onRestrictConfirmed(
        media: Media,
        onLoadingVisible: suspend (Boolean) -> Unit,
        dialog: DialogInterface
    ) {
        binding?.root?.let { root ->
            val activity = root.context as? Activity
            val networkManager = activity?.get<NetworkManager>()
            if (networkManager != null && networkManager.isInternetAvailable) {
                viewModel?.cancellableLaunchDownload(media.id, onLoadingVisible)
            } else {
                showNoInternetSnackbar(root)
            }
        }
        dialog.dismiss()
    }

    /**
     * Uses the design module's text, colors and icon; the nested handlers show a similar snackbar
     * built from other resources.
     */
    private fun showNoInternetSnackbar(root: View) {
        root.makeSnackbar(
            root.resources.getString(DesignR.string.no_internet_connection),
            DesignR.color.snackbar_text,
            DesignR.color.snackbar_background,
            DesignR.drawable.ic_no_connection
        ).show()
    }

    /**
     * The message names the guest label when isGuest is true and the content label otherwise;
     * without a context no dialog is shown.
     */
    fun showShareConfirmation(mediaId: String, userId: String?, isGuest: Boolean) {
        val context = context ?: return
        val message = getString(
            R.string.confirmation_message_format,
            getString(R.string.unhide),
            getString(R.string.guest_label).takeIf { isGuest } ?: getString(R.string.content_label)
        )
        context.buildAlertDialog(
            message = message,
            negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            },
            positiveButton = AlertDialogButtonWithString(getString(R.string.unhide).capitalize) { dialog, _ ->
                onShareConfirmed(isGuest, userId, mediaId, dialog)
            }
        )?.show()
    }

    /**
     * With isGuest true and a null userId nothing is sent, yet the dialog still closes; otherwise
     * unhideContent gets the media id.
     */
    private fun onShareConfirmed(
        isGuest: Boolean,
        userId: String?,
        mediaId: String,
        dialog: DialogInterface
    ) {
        binding?.root?.let { root ->
            val activity = root.context as? Activity
            val networkManager = activity?.get<NetworkManager>()
            if (networkManager != null && networkManager.isInternetAvailable) {
                if (isGuest) {
                    userId?.let { viewModel?.unhideGuest(it) }
                } else {
                    viewModel?.unhideContent(mediaId)
                }
            } else {
                showNoInternetSnackbar(root)
            }
        }
        dialog.dismiss()
    }

    /**
     * Only containers without an album id follow the upload queue, and the five strings fall back
     * to empty text. The indeterminate, update, completed and error callbacks insert or replace
     * the item in the data source and touch the adapter only when that returns true; the first
     * also hides the empty state and shows the list. The last three remove the item, and album and
     * user errors also show an alert.
     */
    fun observeUploadQueue(owner: LifecycleOwner) {
        val viewModel = viewModel
        if (viewModel != null && !viewModel.hasAlbumId()) {
            // Read through this.viewModel because the local val of the same name shadows the
            // property.
            val albumName = this.viewModel?.getMediaIdToDownload() ?: ""
            val userImageName = this.viewModel?.getUserImageName() ?: ""
            val userId = this.viewModel?.getUserId() ?: ""
            val userName = this.viewModel?.getUserName() ?: ""
            val userAvatarUrl = this.viewModel?.getUserAvatarUrl() ?: ""
            owner.collectFromQueue(
                albumName,
                userImageName,
                userId,
                userName,
                userAvatarUrl,
                { mediaItem ->
                    Timber.tag("QUEUE_FLOW").d("{FEED.collect}: onIndeterminateState")
                    if (albumDataSource?.insertOrReplaceUploadingItem(mediaItem) == true) {
                        adapter.addOrUpdateUploadingItem(mediaItem)
                        // The view work runs only while a binding exists; the data source and
                        // adapter get the item either way.
                        binding?.let {
                            emitShowGalleryEvent()
                            it.recyclerView.visible()
                        }
                    }
                },
                { mediaItem ->
                    Timber.tag("QUEUE_FLOW").d("{FEED.collect}: onUpdateState")
                    if (albumDataSource?.insertOrReplaceUploadingItem(mediaItem) == true) {
                        adapter.addOrUpdateUploadingItem(mediaItem)
                    }
                },
                { mediaItem ->
                    Timber.tag("QUEUE_FLOW").d("{FEED.collect}: onCompletedState")
                    if (albumDataSource?.insertOrReplaceUploadingItem(mediaItem) == true) {
                        adapter.addOrUpdateUploadingItem(mediaItem)
                    }
                },
                { mediaItem ->
                    Timber.tag("QUEUE_FLOW").d("{FEED.collect}: onError")
                    if (albumDataSource?.insertOrReplaceUploadingItem(mediaItem) == true) {
                        adapter.addOrUpdateUploadingItem(mediaItem)
                    }
                },
                { mediaItem ->
                    Timber.tag("QUEUE_FLOW").d("{FEED.collect}: onAlbumError")
                    // The data source deletion runs in a coroutine on the fragment's
                    // lifecycleScope, so the adapter row below is removed without waiting for it.
                    lifecycleScope.launch { albumDataSource?.deleteImageOrVideo(mediaItem.id) }
                    adapter.removeUploadingItem(mediaItem)
                    activity?.showBlockAlert(albumListActivity, onboardingActivity)
                },
                { mediaItem ->
                    Timber.tag("QUEUE_FLOW").d("{FEED.collect}: onUserError")
                    lifecycleScope.launch { albumDataSource?.deleteImageOrVideo(mediaItem.id) }
                    adapter.removeUploadingItem(mediaItem)
                    activity?.handleUserNotFound(onboardingActivity)
                },
                { mediaItem ->
                    Timber.tag("QUEUE_FLOW").d("{FEED.collect}: onItemError")
                    lifecycleScope.launch { albumDataSource?.deleteImageOrVideo(mediaItem.id) }
                    adapter.removeUploadingItem(mediaItem)
                }
            )
        }
    }

    /**
     * Emits HideEmptyState to the container; called when the list has items to show.
     */
    private fun emitShowGalleryEvent() {
        viewModel?.emitContainerEvent(AlbumContainerEvents.ViewEvent.HideEmptyState)
    }

    /**
     * Emits HideLoading; showEmptyState calls it first on every update.
     */
    internal fun emitHideGalleryEvent() {
        viewModel?.emitContainerEvent(AlbumContainerEvents.ViewEvent.HideLoading)
    }

    /**
     * Loading is always hidden first. Then the container gets
     * either the empty-state texts or HideEmptyState.
     */
    fun showEmptyState(isEmpty: Boolean) {
        emitHideGalleryEvent()
        // The list is gone while empty and visible otherwise.
        binding?.recyclerView?.visibleOrGone(!isEmpty)
        if (isEmpty) {
            viewModel?.emitContainerEvent(
                AlbumContainerEvents.ViewEvent.ShowEmptyState(
                    getString(R.string.empty_feed_title),
                    getString(R.string.empty_feed_message)
                )
            )
        } else {
            emitShowGalleryEvent()
        }
    }

    /** The next page of the guest's media (paged containers). */
    fun loadMore() {
        // Passes an empty completion to fetchDataIfNeeded.
        viewModel?.fetchDataIfNeeded {}
    }

    /**
     * The profile flag is put only when the view model exists, so without one the bundle carries
     * just the photo id.
     */
    fun startActivityWithPhoto(activityClass: Class<out Activity>, photoId: String?) {
        activity?.let {
            val bundle = Bundle().apply {
                putString("BUNDLE_PHOTO_ID", photoId)
                viewModel?.let { viewModel ->
                    putBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", viewModel.isInitialized())
                }
            }
            it.startActivity(activityClass, bundle = bundle)
        }
    }

    /**
     * Ignores the state and runs dismissCallback on the main dispatcher, so whichever callback a
     * like handler stored last is what runs.
     */
    fun manage(state: ViewState) {
        lifecycleScope.launch(Dispatchers.Main) {
            dismissCallback?.invoke()
        }
    }

    /**
     * Reports the new liked value to the callback stored by the last like handler; on a like, not
     * an unlike, it also registers a positive action and may show the review prompt. Nothing runs
     * without an activity.
     */
    fun manageLike(event: AlbumEvent.LikeUnlikeEvent) {
        activity?.let { activity ->
            likeCallback?.invoke(event.likeUnlike.liked)
            if (event.likeUnlike.liked) {
                reviewManager.registerPositiveAction()
                reviewManager.showReviewIfNeeded(activity, activity.lifecycleScope)
            }
        }
    }

    /**
     * Shows the completion message, then passes the saved path to the activity's scanFile.
     */
    fun manageDownload(event: AlbumEvent.MediaPathEvent) {
        showBottomSnackbar()
        activity?.scanFile(event.path)
    }

    /**
     * COLLECTION replaces every adapter item. COMMENT and LIKE refresh one item: its media is read
     * back from the data source by id and, if its row has a view holder now, that holder is
     * updated on the main dispatcher; rows not laid out are left alone. DELETE removes the item by
     * id; other types are ignored.
     */
    fun manageCacheData(type: UpdateType, list: List<Media>) {
        when (type) {
            is UpdateType.COLLECTION -> adapter.replaceItems(list)
            is UpdateType.COMMENT, is UpdateType.LIKE -> {
                albumDataSource?.let { dataSource ->
                    val itemId = (type as? UpdateType.COMMENT)?.itemId
                        ?: (type as? UpdateType.LIKE)?.itemId
                    dataSource.getMediaById(itemId)?.let { media ->
                        binding?.recyclerView?.findViewHolderForAdapterPosition(adapter.indexOfMedia(media))?.let { holder ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                adapter.updateHolderMedia(holder, media)
                            }
                        }
                    }
                }
            }
            is UpdateType.DELETE -> {
                (type as? UpdateType.DELETE)?.itemId?.let { adapter.removeMedia(it) }
            }
            else -> Unit
        }
    }

    /**
     * Only the two video holder kinds have playback to pause; other holders are left as they are.
     */
    fun pauseHolder(holder: RecyclerView.ViewHolder) {
        if (holder is FeedVideoViewHolder) {
            holder.pausePlayback()
        } else if (holder is FeedUploadingVideoViewHolder) {
            holder.pausePlaybackUi()
        }
    }

    /**
     * Walks only the attached children, so off-screen rows are not touched. Example: with
     * exceptPosition 3, the row at layout position 3 keeps playing and every other attached row is
     * paused; with null, all are paused.
     */
    fun pausePlayers(recyclerView: RecyclerView, exceptPosition: Int? = null) {
        for (child in recyclerView.children) {
            recyclerView.getChildViewHolder(child)?.let { holder ->
                if (exceptPosition == null || holder.layoutPosition != exceptPosition) {
                    pauseHolder(holder)
                }
            }
        }
    }

    /**
     * Ties the checkPermissions call in showMediaActions to the permission contract declared
     * above.
     */
    object AlbumPermissionTag : PermissionsManager.Tag()


    /**
     * Passed as the second subscribe callback. With guestMedia present it updates the empty state
     * and applies the list; with guestMedia null it empties the adapter and calls loadMore. The
     * let body yields Unit, so the elvis branch runs only for a null guestMedia.
     */
    class AlbumInfoHandler(private val dataSource: AlbumDataSource, private val fragment: AlbumFeedFragment) :
            Function1<AlbumState, Unit> {
        override fun invoke(albumInfo: AlbumState) {
            this.onAlbumInfoLoaded(albumInfo)
        }

        private fun onAlbumInfoLoaded(albumInfo: AlbumState) {
            albumInfo.guestMedia?.let { state ->
                fragment.showEmptyState(state.mediaList.isEmpty())
                fragment.manageCacheData(state.updateType, state.mediaList)
            } ?: let {
                fragment.adapter.clearItems()
                fragment.loadMore()
            }
        }

    }

    /**
     * Reads the download id from the intent, -1 when absent, and asks toggleLikedMediaId about it:
     * true shows the completion message and scans the path of getDownloadUri for that id, false
     * calls removeLikedMediaId with it.
     */
    class DownloadCompleteReceiver(
        private val fragment: AlbumFeedFragment
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val id = it.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                fragment.viewModel?.let { viewModel ->
                    if (viewModel.toggleLikedMediaId(id)) {
                        fragment.showBottomSnackbar()
                        fragment.activity?.scanFile(path = viewModel.getDownloadUri(id).path)
                    } else {
                        viewModel.removeLikedMediaId(id)
                    }
                }
            }
        }

    }

    /**
     * Wired as the adapter's onClickVideo: pauses every attached player except the one at the
     * given position.
     */
    class ScrollPositionHandler(private val fragment: AlbumFeedFragment) : Function1<Int, Unit> {

        override fun invoke(position: Int) {
            onScrolled(position)
        }

        private fun onScrolled(position: Int) {
            fragment.binding?.recyclerView?.let {
                fragment.pausePlayers(it, position)
            }
        }

    }

    /**
     * Wired as onClickRetry. With internet it calls retryUpload on the activity with the id and
     * the view model's getMediaIdToDownload and getUserImageName values; a missing NetworkManager
     * counts as offline and shows the no_internet snackbar.
     */
    class DownloadClickHandler(private val fragment: AlbumFeedFragment) : Function1<Long, Unit> {

        override fun invoke(id: Long) {
            onDownloadRequested(id)
        }

        private fun onDownloadRequested(id: Long) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.viewModel?.let { viewModel ->
                        fragment.activity?.let { activity ->
                            activity.retryUpload(id, viewModel.getMediaIdToDownload(), viewModel.getUserImageName())
                        }
                    }
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.mipmap.icon_cat_sad).show()
                    }
                }
            }
        }

    }

    /**
     * Wired as onItemInserted, so an inserted item brings the list back to its first position.
     */
    class ScrollToTopHandler(private val fragment: AlbumFeedFragment) : Function0<Unit> {

        override fun invoke() {
            scrollToTop()
        }

        private fun scrollToTop() {
            fragment.binding?.recyclerView?.let {
                it.scrollToPosition(0)
            }
        }

    }

    /**
     * Wired as onUnhideClicked; forwards its three arguments in order to showShareConfirmation as
     * media id, user id and guest flag, with a null mediaId turned into empty text.
     */
    class MediaUpdateHandler(private val fragment: AlbumFeedFragment) : Function3<String?, String?, Boolean, Unit> {

        override fun invoke(mediaId: String?, mimeType: String?, isEventOwner: Boolean) {
            onMediaUpdated(mediaId, mimeType, isEventOwner)
        }

        private fun onMediaUpdated(mediaId: String?, mimeType: String?, isEventOwner: Boolean) {
            fragment.showShareConfirmation(mediaId.orEmpty(), mimeType, isEventOwner)
        }

    }

    /**
     * Wired as the adapter's pagination trigger; loads more only when the pagination object exists
     * and hasMoreItems is true.
     */
    class LoadMoreHandler(private val fragment: AlbumFeedFragment) : Function0<Unit> {

        override fun invoke() {
            loadMoreIfAvailable()
        }

        private fun loadMoreIfAvailable() {
            fragment.viewModel?.let {
                it.getAlbumNameOrDefault().let { pagination ->
                    if (pagination?.hasMoreItems == true) fragment.loadMore()
                }
            }
        }

    }

    /**
     * Wired as onClickItem: tracks the tap and opens MediaDetailActivity with the selected id,
     * plus the profile flag and albumInfoType when the view model exists.
     */
    class MediaOpenHandler(private val fragment: AlbumFeedFragment) : Function1<String, Unit> {

        override fun invoke(mediaId: String) {
            onMediaClicked(mediaId)
        }

        private fun onMediaClicked(mediaId: String) {
            fragment.analyticsUtils.track("homePhotoTouched")
            fragment.activity?.let {
                val bundle = Bundle().apply {
                    putString("BUNDLE_SELECTED_SOURCE", mediaId)
                    fragment.viewModel?.let { viewModel ->
                        putBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", viewModel.isInitialized())
                        putParcelable("BUNDLE_ALBUM_CONTENT_INFO", fragment.albumInfoType)
                    }
                }
                it.startActivity(MediaDetailActivity::class.java, bundle = bundle)
            }
        }

    }

    /**
     * Wired as onClickUserActions; opens the action sheet for the media with its loading callback.
     */
    class MediaLoadHandler(private val fragment: AlbumFeedFragment) : Function2<com.lorlera.android.core.domain.album.domain.entities.Media, suspend (Boolean) -> Unit, Unit> {

        override fun invoke(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLoadingVisible: suspend (Boolean) -> Unit) {
            onMediaLoadRequested(media, onLoadingVisible)
        }

        private fun onMediaLoadRequested(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLoadingVisible: suspend (Boolean) -> Unit) {
            fragment.showMediaActions(media, onLoadingVisible)
        }

    }

    /**
     * Wired as onClickLike. Online, it stores the adapter's done and error callbacks on the
     * fragment before calling likeUnlike, so manageLike and manage can report back; a newer like
     * on another row replaces them.
     */
    class LikeToggleHandler(private val fragment: AlbumFeedFragment) : Function3<com.lorlera.android.core.domain.album.domain.entities.Media, Function1<Boolean, Unit>, () -> Unit, Unit> {

        override fun invoke(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            onLikeToggled(media, onLikeUnlikeDone, onLikeUnlikeError)
        }

        private fun onLikeToggled(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeLikeTouched")
                    fragment.likeCallback = onLikeUnlikeDone
                    fragment.dismissCallback = onLikeUnlikeError
                    fragment.viewModel?.likeUnlike(media.id)
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.mipmap.icon_cat_sad).show()
                    }
                }
            }
        }

    }

    /**
     * Wired as onDoubleTap and never unlikes: for media already liked it calls the done callback
     * at once with true and sends no request. Both callbacks are still stored first.
     */
    class DoubleTapLikeHandler(private val fragment: AlbumFeedFragment) : Function3<com.lorlera.android.core.domain.album.domain.entities.Media, Function1<Boolean, Unit>, () -> Unit, Unit> {

        override fun invoke(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            onDoubleTapLike(media, onLikeUnlikeDone, onLikeUnlikeError)
        }

        private fun onDoubleTapLike(media: com.lorlera.android.core.domain.album.domain.entities.Media, onLikeUnlikeDone: (Boolean) -> Unit, onLikeUnlikeError: () -> Unit) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeLikeDoubleTouched")
                    fragment.likeCallback = onLikeUnlikeDone
                    fragment.dismissCallback = onLikeUnlikeError
                    if (!media.liked) {
                        fragment.viewModel?.likeUnlike(media.id)
                    } else {
                        onLikeUnlikeDone(media.liked)
                    }
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.mipmap.icon_cat_sad).show()
                    }
                }
            }
        }

    }

    /**
     * Wired as onClickComment; online it opens the injected comments activity for the media id,
     * offline it shows the no_internet snackbar.
     */
    class CommentClickHandler(private val fragment: AlbumFeedFragment) : Function1<String, Unit> {

        override fun invoke(mediaId: String) {
            onCommentClicked(mediaId)
        }

        private fun onCommentClicked(mediaId: String) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeCommentTouched")
                    fragment.startActivityWithPhoto(fragment.commentsActivity, mediaId)
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.mipmap.icon_cat_sad).show()
                    }
                }
            }
        }

    }

    /**
     * Wired as onClickLikesBlock; online it opens the injected likes activity for the media id,
     * offline it shows the no_internet snackbar.
     */
    class LikeClickHandler(private val fragment: AlbumFeedFragment) : Function1<String, Unit> {

        override fun invoke(mediaId: String) {
            onLikeClicked(mediaId)
        }

        private fun onLikeClicked(mediaId: String) {
            fragment.binding?.root?.let { root ->
                val context: Context = root.context
                val networkManager: NetworkManager? = (context as? Activity)?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    fragment.analyticsUtils.track("homeLikeTouched")
                    fragment.startActivityWithPhoto(fragment.likesActivity, mediaId)
                } else {
                    root.resources.getString(app.resources.primary.R.string.no_internet).let { text ->
                        root.makeSnackbar(text,
                                app.resources.primary.R.color.customErrorText,
                                app.resources.primary.R.color.customErrorBackground,
                                app.resources.primary.R.mipmap.icon_cat_sad).show()
                    }
                }
            }
        }

    }

}
