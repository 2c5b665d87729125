package com.lorlera.android.features.feature.album.presentation.activities

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.features.feature.album.presentation.views.DetailFooterView
import com.lorlera.android.features.feature.album.presentation.views.DetailHeaderView
import com.bravatec.android.lib.android.extensions.findViewHolder
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.scanFile
import com.bravatec.android.lib.android.extensions.visible
import app.album.databinding.AlbumDetailBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.Tracker
import video.VideoPlayer
import album.viewmodel.AlbumMediaViewModel
import album.viewmodel.AlbumViewModelImpl
import app.album.adapter.MediaAdapter
import album.download2.AlbumEvent
import albuminfo.AlbumInfoSource
import album.interaction.AlbumInfoSubscriber
import album.interaction.AlbumState
import app.album.resources.ColorIds
import app.album.resources.StringIds
import android.app.Activity
import android.content.res.Configuration
import androidx.activity.addCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorlera.android.core.domain.album.domain.entities.UpdateType
import com.lorlera.android.features.feature.album.presentation.model.AlbumInfoType
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.getParcelableExtra
import com.bravatec.android.lib.android.extensions.isPortraitMode
import com.bravatec.android.lib.android.extensions.shareFile
import com.bravatec.android.lib.android.extensions.shareText
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.capitalize
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import media.MediaErrorResponse
import media.MediaOperationError
import media.SelectorItem
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import coreres.StringResIds
import dialogs.showMessageResDialog
import extensions.animateLike
import extensions.registerForAction
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import app.picker.ItemPickerSheet
import app.review.ReviewManager
import app.navigation.SessionNavigator
import uiutils.makeSnackbar
import uiutils.showCustomToast
import uiutils.showMessage
import feed.viewholder.VideoViewHolder

internal class MediaDetailActivity :
    AppCompatActivity(),
    SessionNavigator,
    AlbumInfoSubscriber,
    PermissionsManager {

    private lateinit var viewBinding: AlbumDetailBinding
    private var onPermissionGranted: (() -> Unit)? = null

    private val viewModel: AlbumMediaViewModel by viewModel()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val adManager: ReviewManager by inject()

    private val commentsActivityClass: Class<out Activity>
            by inject(named("commentsActivity"))
    private val likesActivityClass: Class<out Activity>
            by inject(named("likesActivity"))
    private val profileActivityClass: Class<out Activity>
            by inject(named("profileActivity"))
    private val albumListActivityClass: Class<out Activity>
            by inject(named("albumListActivity"))
    private val onboardingActivityClass: Class<out Activity>
            by inject(named("onboardingActivity"))

    private val ugcControlEnabled: Boolean by inject(named("isUgcControlEnabled"))
    private val canShowProfileActivity: Boolean by lazy {
        // A missing extra means false, as for the two flags below.
        intent?.extras?.getBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY") ?: false
    }
    private val hasAutoPlay: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_HAS_AUTO_PLAY") ?: false
    }
    private val uniqueItem: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_IS_UNIQUE_ITEM") ?: false
    }
    private val mediaAdapter: MediaAdapter by lazy {
        MediaAdapter(
            autoPlay = hasAutoPlay,
            onLikeTouch = MediaLikeListener(this),
            onFullScreenTouch = FullScreenVideoOpener(this),
            onSlide = FullScreenSlideListener(this),
            onInfoTouch = MediaActionHandler(this),
        )
    }

    override val liveData: AlbumInfoSource? by lazy { viewModel.albumInfoSource }
    override val albumInfoType: AlbumInfoType
            by lazy {
                // Without the extra, the screen shows album content.
                getParcelableExtra("BUNDLE_ALBUM_CONTENT_INFO", AlbumInfoType::class.java)
                    ?: AlbumInfoType.ALBUM_CONTENT
            }

    private val permissions: Array<String> by lazy { prepareMediaPermissions() }

    /**
     * Built during construction, not in onCreate, so `permissions` is evaluated here too.
     * onSuccess runs whatever `onPermissionGranted` holds when the result arrives, not when this
     * list is built.
     */
    override val permissionContracts: List<ContractData> =
        preparePermissionsContract(
            this,
            listOf(
                ContractData(
                    tag = ContractTag,
                    onSuccess = { onPermissionGranted?.invoke() },
                    onFailure = { showMessage(StringIds.permissionRequired) },
                    permissions = permissions,
                ),
            ),
        )

    private val downloadReceiver: BroadcastReceiver by lazy { DownloadCompleteReceiver(this) }

    private fun registerDownloadReceiver() =
        downloadReceiver.registerForAction(
            this,
            "android.intent.action.DOWNLOAD_COMPLETE",
            true,
        )

    private fun showToast() {
        showCustomToast(
            message = getString(StringIds.mediaSaved),
            container = viewBinding.toastContainer,
        )
    }

    private fun AlbumDetailBinding.setProgressVisible(visible: Boolean) {
        // The indicator colour follows visibility, switching between active and inactive colours.
        progressBar.visibleOrInvisible(visible)
        progressBar.setIndicatorColor(
            progressBar.resources.getColor(
                if (visible) ColorIds.progressActive else ColorIds.progressInactive,
                null,
            ),
        )
    }

    override fun shouldLogoutNavigateToLogin() = viewModel.refresh()

    private fun AlbumDetailBinding.startLikeAnimation() {
        val pager = viewPager
        likeAnimation.animateLike(
            LikeAnimationStartListener(pager, this@MediaDetailActivity),
            LikeAnimationEndListener(pager, this@MediaDetailActivity),
        )
    }

    private fun DetailFooterView.bindFooter(media: Media) {
        bindActions(
            media = media,
            canReport = viewModel.canReport(),
            onLikesTouch = { mediaId -> openActivityWithPhoto(likesActivityClass, mediaId) },
            onCommentsTouch = { mediaId -> openActivityWithPhoto(commentsActivityClass, mediaId) },
            onLikeTouch = { mediaId ->
                analyticsUtils.track("sliderLikeTouched")
                viewModel.toggleLike(mediaId)
            },
            onCommentTouch = { mediaId ->
                analyticsUtils.track("sliderCommentTouched")
                openActivityWithPhoto(commentsActivityClass, mediaId)
            },
            onShareTouch = { shareUrl ->
                analyticsUtils.track("sliderSharePhotoTouched")
                if (media.isFake()) {
                    // Fake media is shared as a file through the file-provider authority built
                    // from the prefix, with an image or video MIME type. Other media shares only
                    // the URL as text.
                    shareFile(
                        "${getString(StringIds.fileProviderPrefix)}.weddingwireforguests",
                        shareUrl,
                        if (media.isPhotoType()) "image/*" else "video/*",
                    )
                } else if (!media.isFake()) {
                    shareText("", shareUrl)
                }
            },
            onPickerTouch = { item -> showUserActions(item) },
        )
        // Shown only in portrait, and only when neither the media nor its user is hidden.
        // Invisible keeps the layout space, unlike gone.
        visibleOrInvisible(!media.isHidden() && media.user?.isHidden() != true && isPortraitMode)
        // Posted so the root has been measured. A 1920 px root gives a footerHeight of 192.
        post {
            // The footer takes a tenth of the screen height
            footerHeight = viewBinding.root.height / 10
            updateFooterHeight(this)
        }
    }

    private fun DetailHeaderView.bindHeader(media: Media) =
        bind(
            media = media,
            onHeaderTouch = { user ->
                if (canShowProfileActivity) {
                    val bundle = Bundle().apply { putParcelable("BUNDLE_USER", user) }
                    startActivity(profileActivityClass, bundle = bundle)
                }
            },
            onBackTouch = {
                analyticsUtils.track("sliderCloseTouched")
                finish()
            },
            dateFormatExtended = viewModel.zalsaTo.dateFormatExtended,
            timeZone = viewModel.zalsaTo.timeZone,
        )

    private fun AlbumDetailBinding.setupViewPager() {
        setHeaderVisibility()
        viewModel.apply {
            // The view model keeps the selection across recreation, so the intent extra is read
            // only when nothing is selected yet.
            if (selectedMediaId.isNullOrEmpty()) {
                selectedMediaId = intent.getStringExtra("BUNDLE_SELECTED_SOURCE")
            }
        }
        viewPager.apply {
            // A unique-item screen disables swiping between pages.
            isUserInputEnabled = !uniqueItem
            adapter = mediaAdapter
            registerOnPageChangeCallback(PageChangeListener(this, this@MediaDetailActivity, this@setupViewPager))
        }
    }

    private fun AlbumMediaViewModel.checkFromDeepLink() {
        // Deep-link tracking runs only when a media is selected and the deep-link flag is set. The
        // comments flag then picks which event is reported.
        selectedMediaId?.let {
            if (intent.getBooleanExtra("IS_OPEN_FROM_DEEP_LINK_FLOW", false)) {
                if (intent.getBooleanExtra("BUNDLE_SHOW_COMMENTS", false)) {
                    onDeepLinkCommentsOpened(it)
                } else {
                    onDeepLinkMediaOpened(it)
                }
            }
        }
    }

    private fun AlbumMediaViewModel.observe() {
        viewState.observe(this@MediaDetailActivity) { viewState ->
            viewBinding.progressBar.visibleOrGone(viewState is ViewState.Loading)
            when (viewState) {
                is ViewState.Content -> when (val value = viewState.value) {
                    is AlbumEvent.LikeUnlikeEvent -> onLikeStateChanged(value)
                    is AlbumEvent.MediaDuplicated -> showToast()
                    is AlbumEvent.MediaPathEvent -> onFileDownloaded(value)
                }
                is ViewState.Error -> when (viewState.error) {
                    is MediaOperationError.MediaOperationErrorWithCode,
                    is MediaErrorResponse.MediaErrorWithCode,
                    -> showBlockAlert(this@MediaDetailActivity, albumListActivityClass, onboardingActivityClass)
                    is MediaOperationError.MediaOperationErrorDefault ->
                        handleUserNotFound(this@MediaDetailActivity, onboardingActivityClass)
                    is MediaErrorResponse.MediaErrorWithRetry ->
                        showBlockAlert(
                            this@MediaDetailActivity,
                            albumListActivityClass,
                            onboardingActivityClass,
                            isAlbumOwner(),
                        )
                    else -> showMessageResDialog()
                }
            }
        }
    }

    private fun showUserActions(media: Media) {
        ItemPickerSheet
            .toTitleArgument(
                title = "",
                items = buildMenuItems(media = media),
                selectedAction = OptionsMenuAction(media, this@MediaDetailActivity),
            ).show(supportFragmentManager, "user_actions")
    }

    override fun handleUserNotFound(
        fragment: FragmentActivity,
        nextActivityRef: Class<out Activity>,
        loggedIn: Boolean,
    ) = super.handleUserNotFound(fragment, nextActivityRef, loggedIn)

    override fun subscribe(
        lifecycleOwner: LifecycleOwner,
        onAlbum: (AlbumState) -> Unit,
        onGuest: (AlbumState) -> Unit,
    ) = super<AlbumInfoSubscriber>.subscribe(lifecycleOwner, onAlbum, onGuest)

    private fun observeAlbumInfo(liveData: AlbumInfoSource) =
        viewBinding.apply {
            setProgressVisible(true)

            val onAlbum = { albumInfo: AlbumState ->
                albumInfo.albumMedia?.let { albumMedia ->
                    setProgressVisible(visible = albumMedia.mediaList.isEmpty())
                    applyMediaUpdate(
                        updateType = albumMedia.updateType,
                        mediaList = albumMedia.mediaList.filter { media ->
                            !media.isFake() || media.uploadStatus?.isCompleted() == true
                        },
                    )
                }
            }

            val onGuest = { albumInfo: AlbumState ->
                albumInfo.guestMedia?.let { guestMedia ->
                    setProgressVisible(visible = guestMedia.mediaList.isEmpty())
                    applyMediaUpdate(
                        updateType = guestMedia.updateType,
                        mediaList = guestMedia.mediaList,
                    )
                }
            }

            subscribe(this@MediaDetailActivity, onAlbum = onAlbum, onGuest = onGuest)
        }

    private fun openActivityWithPhoto(
        activity: Class<out Activity>,
        source: String,
    ) {
        val bundle = Bundle()
        bundle.putString("BUNDLE_PHOTO_ID", source)
        bundle.putBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", canShowProfileActivity)
        startActivity(activity, bundle = bundle)
    }

    private fun onLikeStateChanged(value: AlbumEvent.LikeUnlikeEvent) {
        // Only a like, never an unlike, plays the animation and runs the review flow. clearReview
        // runs before manageOpenReview.
        if (value.media.liked) {
            viewBinding.apply {
                startLikeAnimation()
                adManager.apply {
                    clearReview()
                    manageOpenReview(this@MediaDetailActivity, this@MediaDetailActivity.lifecycleScope)
                }
            }
        }
    }

    private fun onFileDownloaded(value: AlbumEvent.MediaPathEvent) {
        showToast()
        scanFile(value.path)
    }

    /**
     * Applies one album or guest emission: COLLECTION replaces the whole list, COMMENT and LIKE
     * refresh only footer counts, and DELETE moves to a neighbour or closes the screen.
     */
    private fun AlbumDetailBinding.applyMediaUpdate(
        updateType: UpdateType,
        mediaList: List<Media>,
    ) {
        when (updateType) {
            is UpdateType.COLLECTION -> {
                mediaAdapter.replaceMediaList(mediaList)
                // If the selected id is not in the new list, the adapter still gets the list, but
                // the page, header and footer are left as they were.
                mediaList
                    .find { it.id == viewModel.selectedMediaId }
                    ?.let { media ->
                        viewPager.setCurrentItem(mediaList.indexOf(media).coerceAtLeast(0), false)
                        header.bindHeader(media = media)
                        footer.bindFooter(media = media)
                        footer.updateCounts(media = media)
                    }
            }

            is UpdateType.COMMENT, is UpdateType.LIKE -> {
                mediaList
                    .find {
                        it.id ==
                                (
                                        if (updateType is UpdateType.COMMENT) {
                                            updateType.itemId
                                        } else {
                                            (updateType as? UpdateType.LIKE)?.itemId
                                        }
                                        ) ?: viewModel.selectedMediaId
                    }
                    ?.let { media ->
                        footer.apply {
                            updateCounts(media = media)
                            post { updateFooterHeight(this) }
                        }
                    }
            }

            is UpdateType.DELETE ->
                updateType.itemId?.let { mediaId ->
                    pauseVideoAt()
                    // onAlbum/onGuest turn the progress bar on for an empty list, so it is
                    // switched off here when the last item goes.
                    if (mediaList.isEmpty()) {
                        setProgressVisible(visible = false)
                    }

                    when (uniqueItem) {
                        // The neighbour is looked up before `removeMedia`, while the deleted id is
                        // still in the adapter. With no neighbour the screen finishes instead of
                        // showing an empty pager.
                        false -> mediaAdapter.getAdjacentMedia(mediaId)?.let { media ->
                            mediaAdapter.removeMedia(mediaId)
                            // The position comes from the new `mediaList`, not from the adapter. A
                            // neighbour missing from that list falls back to page 0.
                            viewPager.setCurrentItem(mediaList.indexOf(media).coerceAtLeast(0), false)
                            header.bindHeader(media = media)
                            footer.bindFooter(media = media)
                            // Keeps the selection in step, so the next COLLECTION update scrolls
                            // back to this neighbour rather than to the deleted id.
                            viewModel.selectedMediaId = media.id
                        } ?: finish()

                        // A single-item screen has nothing to move to, so any deletion closes it.
                        true -> finish()
                    }
                }
        }
    }

    private fun buildMenuItems(media: Media) =
        mutableListOf<SelectorItem>().apply {
            // Download is offered to the album owner or when downloads are allowed. Delete is
            // offered for the user's own media or to the owner. Report and moderate are offered
            // only for others' media with UGC control on.
            if (viewModel.isAlbumOwner() || viewModel.isDownloadAllowed()) {
                add(SelectorItem(text = getString(StringIds.optionDownload), tag = TAG_DOWNLOAD))
            }
            // Ids are compared in string form, so a media without a user compares as the string
            // "null".
            if (media.user?.id.toString() == viewModel.userId || viewModel.isAlbumOwner()) {
                add(SelectorItem(text = getString(StringIds.optionDelete), tag = TAG_DELETE))
            }
            if (viewModel.userId != media.user?.id.toString() && ugcControlEnabled) {
                add(
                    SelectorItem(
                        text = getString(StringIds.optionReport).capitalize,
                        tag = TAG_INAPPROPRIATE_CONTENT,
                    ),
                )
                add(
                    SelectorItem(
                        text = getString(StringIds.optionModerate).capitalize,
                        tag = TAG_ITEM_OPTION_MODERATE,
                    ),
                )
            }
        }

    private fun updateFooterHeight(footer: DetailFooterView) =
        viewBinding.viewPager.let { viewPager ->
            viewPager.findViewHolder(viewPager.currentItem)?.let { holder ->
                mediaAdapter.updatePlayerPosition(
                    holder,
                    // -1 when the footer is not shown (landscape)
                    (footer.footerHeight + footer.footerInfoHeight).takeIf { isPortraitMode } ?: -1,
                )
            }
        }

    private fun AlbumDetailBinding.setHeaderVisibility(visible: Boolean = true) {
        header.visibleOrInvisible(visible && isPortraitMode)
        footer.visibleOrInvisible(visible && isPortraitMode)
    }

    private fun showDeleteDialog(
        mediaId: String,
        commentId: String?,
        isComment: Boolean,
    ) {
        buildAlertDialog(
            message = getString(
                StringIds.deleteConfirmation,
                getString(StringIds.delete),
                getString(StringIds.comment).takeIf { isComment } ?: getString(StringIds.media),
            ),
            positiveButton = AlertDialogButtonWithString(
                getString(StringIds.delete).capitalize,
                { di, _ ->
                    val root = viewBinding.root
                    // NetworkManager is resolved from the root view's context. If that context is
                    // not an Activity, the result is null and is treated as offline.
                    val networkManager = (root.context as? Activity)?.get<NetworkManager>()
                    if (networkManager?.isInternetAvailable == true) {
                        if (isComment) {
                            // A comment delete with a null commentId does nothing.
                            commentId?.let(viewModel::deleteComment)
                        } else {
                            viewModel.deleteMedia(mediaId)
                        }
                    } else {
                        val no_internet = root.resources.getString(StringResIds.noConnection)
                        makeSnackbar(
                            view = root,
                            message = no_internet,
                            backgroundColor = ColorResIds.snackbarBackground,
                            textColor = ColorResIds.snackbarText,
                            imageDrawable = MipmapResIds.snackbarIcon,
                        )?.show()
                    }
                    // The dialog closes whether or not the delete was sent.
                    di.dismiss()
                },
            ),
            negativeButton = AlertDialogButton(
                StringIds.cancel,
                { di, _ ->
                    di.dismiss()
                },
            ),
        ).show()
    }

    override fun showBlockAlert(
        fragment: FragmentActivity,
        nextActivityRef: Class<out Activity>,
        onBoardingActivityRef: Class<out Activity>,
        loggedIn: Boolean,
    ) = super.showBlockAlert(fragment, nextActivityRef, onBoardingActivityRef, loggedIn)

    private fun onIntentUpdated(newIntent: Intent?) {
        // The new intent is stored first, because openCommentsIfRequested reads the comments flag
        // from `intent` and checkFromDeepLink reads the deep-link flags from `intent`.
        setIntent(newIntent)
        val source = newIntent?.getStringExtra("BUNDLE_SELECTED_SOURCE") ?: ""
        // A missing extra becomes an empty id. coerceAtLeast(0) turns a negative index into the
        // first page.
        viewBinding.viewPager.setCurrentItem(mediaAdapter.indexOfMedia(source).coerceAtLeast(0))
        analyticsUtils.track("sliderOpened")
        openCommentsIfRequested()
        viewModel.checkFromDeepLink()
    }

    private fun pauseVideoAt(position: Int = viewBinding.viewPager.currentItem) =
        (viewBinding.viewPager.findViewHolder(position) as? VideoViewHolder)
            ?.pausePlayback()

    private fun openCommentsIfRequested() =
        intent.getBooleanExtra("BUNDLE_SHOW_COMMENTS", false)
            .takeIf { it }
            ?.run {
                viewModel.selectedMediaId?.let { mediaId ->
                    openActivityWithPhoto(commentsActivityClass, mediaId)
                }
            }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewBinding.apply {
            setHeaderVisibility()
            if (isPortraitMode) {
                // Back in portrait, the current page's player is stopped and the header and footer
                // are rebound, because bindFooter hid the footer while in landscape.
                viewPager.findViewHolder(viewPager.currentItem)?.let(mediaAdapter::stopPlayer)
                mediaAdapter.getMediaAt(viewPager.currentItem)?.let { media ->
                    header.bindHeader(media = media)
                    footer.bindFooter(media = media)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AlbumDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.setupViewPager()
        viewModel.observe()
        liveData?.let(::observeAlbumInfo)
        registerDownloadReceiver()
        analyticsUtils.track("sliderOpened")
        openCommentsIfRequested()
        viewModel.checkFromDeepLink()
        // Back always closes this screen, with no extra handling.
        onBackPressedDispatcher.addCallback { finish() }
    }

    override fun onDestroy() {
        // Releases the adapter's players and unregisters the receiver registered in onCreate, both
        // before super.onDestroy.
        mediaAdapter.clearPlayers()
        unregisterReceiver(downloadReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onIntentUpdated(intent)
    }

    override fun onPause() {
        super.onPause()
        // Pauses only the video on the current page, if that page holds a video.
        pauseVideoAt()
    }

    object ContractTag : PermissionsManager.Tag()

    companion object {
        /**
         * Tags must stay distinct, since they identify which sheet option was picked.
         */
        private const val TAG_DOWNLOAD = 2
        private const val TAG_DELETE = 3
        private const val TAG_INAPPROPRIATE_CONTENT = 4
        private const val TAG_ITEM_OPTION_MODERATE = 5
    }


    private lateinit var viewBinding: AlbumDetailBinding

    private val tracker: Tracker by inject()
    private val viewModel: AlbumMediaViewModel by viewModel<AlbumViewModelImpl>()

    private var isPagingDisabled = false

    private val adapter by lazy {
        PagerAdapter(
            { mediaId: String, isSingleTap: Boolean ->
                with(viewBinding) {
                    // A double tap likes the media, and a single tap restores the bars.
                    if (!isSingleTap) {
                        tracker.track("sliderLikeDoubleTouched")
                        // A double tap on an already liked media only plays the animation
                        if (footer.like) {
                            showLikeAnimation()
                        } else {
                            viewModel.likeMedia(mediaId)
                        }
                    } else {
                        header.visible()
                        footer.visible()
                    }
                }
            },
            { player: VideoPlayer, onFullScreenClosed: (VideoPlayer) -> Unit ->
                FullScreenVideoDialogFragment.newInstance(player, onFullScreenClosed)
                    .show(supportFragmentManager, FullScreenVideoDialogFragment::class.java.simpleName)
            },
            { isZooming: Boolean, scale: Float ->
                with(viewBinding) {
                    if (isZooming) {
                        // While zooming, the bars show only at scale 1.0 or below and hide once
                        // the image is enlarged.
                        showBars(scale <= 1.0F)
                    }
                    // Swiping is blocked while zooming so panning does not turn the page.
                    // isPagingDisabled keeps it blocked even after zooming ends.
                    pager.isUserInputEnabled = !isZooming && !isPagingDisabled
                }
            },
            { mediaId: String, url: String?, isVideo: Boolean ->
                downloadMedia(mediaId, url, isVideo)
            }
        )
    }

    /**
     * The array always has two entries. On Tiramisu and above, the media read permissions replace
     * the storage ones.
     */
    val permissions by lazy {
        arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE).apply {
            if (isTiramisuOrGreater) {
                set(0, READ_MEDIA_IMAGES)
                set(1, READ_MEDIA_VIDEO)
            }
        }
    }

    private val downloadCompleteReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    // This key is DownloadManager.EXTRA_DOWNLOAD_ID. It falls back to -1 when the
                    // extra is absent, and that value is still passed to the view model.
                    val downloadId = intent.getLongExtra("extra_download_id", -1L)
                    with(viewModel) {
                        if (isDownloadSuccessful(downloadId)) {
                            onDownloadCompleted()
                            // The file path is looked up and scanned only after the view model
                            // reports success.
                            this@MediaDetailActivity.scanFile(path = getDownloadedFilePath(downloadId))
                        } else {
                            onDownloadFailed(downloadId)
                        }
                    }
                }
            }
        }
    }

    //region Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AlbumDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.setupPager()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so completions arriving while the
        // activity is stopped are not handled here. Exported so the system download service can
        // deliver it. Only senders holding DOWNLOAD_COMPLETED_PERMISSION are accepted.
        ContextCompat.registerReceiver(
            this,
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            DOWNLOAD_COMPLETED_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onResume() {
        super.onResume()
        resumePlayback()
    }

    override fun onPause() {
        // Playback is paused before super.onPause, and it is resumed only after super.onResume.
        pausePlayback()
        super.onPause()
    }

    override fun onStop() {
        unregisterReceiver(downloadCompleteReceiver)
        super.onStop()
    }

    //endregion

    //region setup - pager

    private fun AlbumDetailBinding.setupPager() {
        with(pager) {
            adapter = this@MediaDetailActivity.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Captured when the callback is registered, so the first selection stops playback
                // on the page that was showing then.
                private var previousPosition = currentItem

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Playback must be stopped before previousPosition is overwritten, or the old
                    // page's player keeps running.
                    stopPlayback(previousPosition)
                    previousPosition = position
                    // When no media exists at this position, the header, footer and view model
                    // keep the previous page's state.
                    this@MediaDetailActivity.adapter.getMedia(position)?.let { media ->
                        likeAnimation.gone()
                        header.setup(media)
                        footer.setup(media)
                        viewModel.onMediaSelected(media.id)
                    }
                }
            })
        }
    }

    private fun DetailHeaderView.setup(media: Media) {
        bind(media)
    }

    private fun DetailFooterView.setup(media: Media) {
        bind(media)
    }

    private fun AlbumDetailBinding.showLikeAnimation() {
        likeAnimation.visible()
    }

    private fun AlbumDetailBinding.showBars(show: Boolean) {
        if (show) {
            header.visible()
            footer.visible()
        } else {
            header.gone()
            footer.gone()
        }
    }

    //endregion

    //region playback

    private fun pausePlayback() {
        with(viewBinding.pager) {
            // Nothing happens when the current page's view holder is not laid out yet.
            findViewHolder(currentItem)?.let { this@MediaDetailActivity.adapter.setPlaying(it, false) }
        }
    }

    private fun resumePlayback() {
        with(viewBinding.pager) {
            findViewHolder(currentItem)?.let { this@MediaDetailActivity.adapter.setPlaying(it, true) }
        }
    }

    private fun stopPlayback(position: Int) {
        viewBinding.pager.findViewHolder(position)?.let { adapter.setPlaying(it, false) }
    }

    //endregion

    //region download

    private fun downloadMedia(mediaId: String, url: String?, isVideo: Boolean) {
        // Every listed permission must be granted. Otherwise they are requested and no download
        // starts.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            viewModel.downloadMedia(mediaId, url, isVideo)
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }

    private fun onDownloadCompleted() {
        viewModel.onMediaDownloaded()
    }

    //endregion

    private companion object {
        const val DOWNLOAD_COMPLETED_PERMISSION = "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS"
    }
}
