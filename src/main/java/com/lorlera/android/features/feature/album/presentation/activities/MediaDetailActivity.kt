/*
 * Shows a swipeable, full-screen pager of album or guest media, with a header and footer bound to
 * whichever page is selected, and offers actions to like, comment, share, download, delete,
 * report, moderate or unhide items. Media lists arrive through subscriber callbacks registered in
 * onCreate and are applied by update type. A full collection replaces the adapter, like and
 * comment updates refresh footer counts, and a delete moves to a neighbouring item or closes the
 * screen. The view model's view state drives the progress bar, like animation, saved-media toasts
 * and error dialogs. A download-complete receiver is registered between onStart and onStop, and
 * video playback is paused on page change and onPause and released in onDestroy.
 */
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
import album.viewmodel.AlbumMediaViewModel
import album.viewmodel.AlbumViewModelImpl
import app.album.adapter.MediaAdapter
import album.download2.AlbumEvent
import album.interaction.AlbumDataSource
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
import app.resources.primary.PluralResIds as StringResIds
import app.helpers.showMessageResDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named
import app.picker.ItemPickerSheet
import app.review.ReviewManager
import app.navigation.SessionNavigator
import app.ui.makeSnackbar
import app.ui.showToast
import feed.viewholder.VideoViewHolder

/**
 * Implements AlbumInfoSubscriber so subscribe can feed it album and guest state, and
 * PermissionsManager through permissionContracts. Most helpers are extensions on the binding or on
 * the view model, and all of them assume onCreate has already inflated viewBinding.
 */
internal class MediaDetailActivity :
    AppCompatActivity(),
    SessionNavigator,
    AlbumInfoSubscriber,
    PermissionsManager {

    /**
     * Set in onCreate before anything else touches it; the adapter callbacks, observers and
     * extension helpers all read it.
     */
    internal lateinit var viewBinding: AlbumDetailBinding
    /**
     * Runs when the storage permission contract reports a grant; while it is null, a grant does
     * nothing.
     */
    internal var onPermissionGranted: (() -> Unit)? = null

    /**
     * Created as AlbumViewModelImpl but used only through the AlbumMediaViewModel type.
     */
    internal val viewModel: AlbumMediaViewModel by viewModel<AlbumViewModelImpl>()
    internal val analyticsUtils: AnalyticsUtils by inject()
    private val adManager: ReviewManager by inject()

    /**
     * Target screens are injected as classes under qualifier names, so this activity starts them
     * only through these Class references.
     */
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

    /**
     * When false, buildMenuItems adds neither the report nor the moderate option.
     */
    private val ugcControlEnabled: Boolean by inject(named("isUgcControlEnabled"))
    /**
     * The intent flags are read lazily, once; a missing extras bundle or key gives false.
     */
    private val canShowProfileActivity: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY") ?: false
    }
    private val hasAutoPlay: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_HAS_AUTO_PLAY") ?: false
    }
    /**
     * When true, swiping is disabled and a delete closes the screen instead of moving to a
     * neighbour.
     */
    private val uniqueItem: Boolean by lazy {
        intent?.extras?.getBoolean("BUNDLE_IS_UNIQUE_ITEM") ?: false
    }
    /**
     * Built lazily on first use in setupViewPager; its callbacks reach viewBinding, so it must not
     * be created before onCreate inflates the binding.
     */
    private val mediaAdapter: MediaAdapter by lazy {
        MediaAdapter(
            autoPlay = hasAutoPlay,
            onDoubleClicked = { mediaId: String, isSingleTap: Boolean ->
                with(viewBinding) {
                    // Single and double taps both arrive here: true only re-shows the header and
                    // footer that zooming may have hidden, false is the double-tap like path.
                    if (!isSingleTap) {
                        analyticsUtils.track("sliderLikeDoubleTouched")
                        // A double tap on an already liked media only plays the animation
                        if (footer.like) {
                            startLikeAnimation()
                        } else {
                            viewModel.likeUnlike(mediaId)
                        }
                    } else {
                        header.visible()
                        footer.visible()
                    }
                }
            },
            onFullScreenClicked = { player, onFullScreenClosed ->
                FullScreenVideoDialogFragment.newInstance(player, onFullScreenClosed)
                    .show(supportFragmentManager, FullScreenVideoDialogFragment::class.java.simpleName)
            },
            isDoingZoom = { isZooming: Boolean, scale: Float ->
                with(viewBinding) {
                    if (isZooming) {
                        // Header and footer stay visible only at scale 1.0 or below; e.g. scale
                        // 1.5 hides them and pinching back to 1.0 shows them. When zooming stops,
                        // visibility is left as it is.
                        setHeaderVisibility(scale <= 1.0F)
                    }
                    // Swiping is blocked while zooming so panning does not turn the page.
                    viewPager.isUserInputEnabled = !isZooming && !uniqueItem
                }
            },
            // A hidden user's media unhides the user; other hidden media unhides the item.
            onUnhideClicked = { mediaId: String, userId: String?, isUserHidden: Boolean ->
                if (isUserHidden && userId != null) viewModel.unhideGuest(userId) else viewModel.unhideContent(mediaId)
            },
        )
    }

    /**
     * Album state source for AlbumInfoSubscriber; onCreate passes it to observeAlbumInfo only when
     * it is non-null.
     */
    override val liveData: AlbumDataSource? by lazy { viewModel.dispatcher }
    /**
     * Falls back to ALBUM_CONTENT when the intent lacks the parcelable extra.
     */
    override val albumInfoType: AlbumInfoType
            by lazy {
                getParcelableExtra("BUNDLE_ALBUM_CONTENT_INFO", AlbumInfoType::class.java)
                    ?: AlbumInfoType.ALBUM_CONTENT
            }

    /**
     * On Android 13 and later, the legacy write and read storage entries are replaced by index
     * with the image and video read permissions, so the array order must stay as written.
     */
    private val permissions: Array<String> by lazy {
        arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE).apply {
            if (isTiramisuOrGreater()) {
                set(0, READ_MEDIA_IMAGES)
                set(1, READ_MEDIA_VIDEO)
            }
        }
    }

    /**
     * Built while the activity is constructed, which also forces the lazy permissions array; a
     * denial shows the permission-required dialog.
     */
    override val permissionContracts: List<ContractData> =
        preparePermissionsContract(
            listOf(
                ContractData(
                    tag = ContractTag,
                    isGrantedCallback = { onPermissionGranted?.invoke() },
                    isDeniedCallback = { showMessageResDialog(StringIds.permissionRequired) },
                    permissions = permissions,
                ),
            ),
        )

    /**
     * Handles DownloadManager completion broadcasts. A missing id extra becomes -1, and the view
     * model decides whether the id is a finished media download; any other id is passed to
     * onMediaOpened.
     */
    private val downloadCompleteReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    val downloadId = intent.getLongExtra("extra_download_id", -1L)
                    with(viewModel) {
                        if (isMediaDownloaded(downloadId)) {
                            showToast()
                            // The file is looked up and scanned only after the view model
                            // reports success.
                            this@MediaDetailActivity.scanFile(path = getMediaUri(downloadId)?.path)
                        } else {
                            onMediaOpened(downloadId)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the saved message inside the layout's toast container instead of as a system toast.
     */
    private fun showToast() {
        showToast(
            message = getString(StringIds.mediaSaved),
            toastContainer = viewBinding.toastContainer,
        )
    }

    /**
     * Hides with invisible so the bar keeps its space, and swaps the indicator between the active
     * and inactive colours.
     */
    private fun AlbumDetailBinding.setProgressVisible(visible: Boolean) {
        progressBar.visibleOrInvisible(visible)
        progressBar.setIndicatorColor(
            progressBar.resources.getColor(
                if (visible) ColorIds.progressActive else ColorIds.progressInactive,
                null,
            ),
        )
    }

    /**
     * SessionNavigator logout is handed to the view model.
     */
    override fun logOut() = viewModel.logOut()

    // The like image stays shown until the next page is selected.
    private fun AlbumDetailBinding.startLikeAnimation() {
        likeAnimation.visible()
    }

    /**
     * Rebinds every footer action for the given media, so it runs whenever the page changes, a
     * collection arrives, a delete moves the pager or the device returns to portrait.
     */
    private fun DetailFooterView.bindFooter(media: Media) {
        bindActions(
            media = media,
            visibility = viewModel.canShareMedia(),
            onClickLikesBlock = { mediaId -> openActivityWithPhoto(likesActivityClass, mediaId) },
            onClickCommentsBlock = { mediaId -> openActivityWithPhoto(commentsActivityClass, mediaId) },
            onClickLike = { mediaId ->
                analyticsUtils.track("sliderLikeTouched")
                viewModel.likeUnlike(mediaId)
            },
            onClickComment = { mediaId ->
                analyticsUtils.track("sliderCommentTouched")
                openActivityWithPhoto(commentsActivityClass, mediaId)
            },
            onClickSend = { shareUrl ->
                analyticsUtils.track("sliderSharePhotoTouched")
                if (media.isFake()) {
                    // Fake media are shared as a file through the provider authority built from
                    // the prefix string, with a MIME type that follows the media type; other media
                    // are shared as text.
                    shareFile(
                        "${getString(StringIds.fileProviderPrefix)}.weddingwireforguests",
                        shareUrl,
                        if (media.isPhotoType()) "image/*" else "video/*",
                    )
                } else if (!media.isFake()) {
                    shareText("", shareUrl)
                }
            },
            onClickUserActions = { item -> showUserActions(item) },
        )
        // Hidden (space kept) when the media or its author is hidden, or in landscape; a null user
        // counts as not hidden.
        visibleOrInvisible(!media.isHidden && media.user?.isHidden != true && isPortraitMode)
        // Posted so the root has been laid out and has a real height; e.g. a 2000 px root gives a
        // 200 px footer, after which the current player is repositioned.
        post {
            // The footer takes a tenth of the screen height
            footerHeight = viewBinding.root.height / 10
            updateFooterHeight(this)
        }
    }

    /**
     * An avatar tap opens the profile only when the intent allowed it; the date format and time
     * zone come from the view model's country.
     */
    private fun DetailHeaderView.bindHeader(media: Media) =
        bind(
            media = media,
            onClickAvatar = { user ->
                if (canShowProfileActivity) {
                    val bundle = Bundle().apply { putParcelable("BUNDLE_USER", user) }
                    startActivity(profileActivityClass, bundle = bundle)
                }
            },
            onClickClose = {
                analyticsUtils.track("sliderCloseTouched")
                finish()
            },
            dateFormat = viewModel.getCountry().dateFormatExtended,
            timeZone = viewModel.getCountry().timeZone,
        )

    /**
     * Runs once from onCreate: shows the header and footer, attaches the adapter and installs the
     * page callback that keeps the header, footer and playback in step with the selected page.
     */
    private fun AlbumDetailBinding.setupViewPager() {
        setHeaderVisibility()
        viewModel.apply {
            // When no media title is set, the intent's selected source is handed to the view
            // model's showToast.
            if (getMediaTitle().isNullOrEmpty()) {
                showToast(intent.getStringExtra("BUNDLE_SELECTED_SOURCE"))
            }
        }
        viewPager.apply {
            isUserInputEnabled = !uniqueItem
            adapter = mediaAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Captured when the callback is registered, so it starts at the pager's initial
                // item.
                private var previousPosition = currentItem

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Pauses the page being left before tracking the new one; holders that are
                    // missing or not video holders are skipped.
                    pauseVideoAt(previousPosition)
                    previousPosition = position
                    // When getMediaAt returns null, nothing is rebound for the new page.
                    mediaAdapter.getMediaAt(position)?.let { media ->
                        likeAnimation.gone()
                        header.bindHeader(media)
                        footer.bindFooter(media)
                        viewModel.showToast(media.id)
                    }
                }
            })
        }
    }

    /**
     * Only tracks analytics: when a media title is set and the intent came from the deep-link
     * flow, it logs whether comments or the photo were opened. onIntentUpdated runs it again with
     * the new intent.
     */
    private fun AlbumMediaViewModel.checkFromDeepLink() {
        getMediaTitle()?.let {
            if (intent.getBooleanExtra("IS_OPEN_FROM_DEEP_LINK_FLOW", false)) {
                if (intent.getBooleanExtra("BUNDLE_SHOW_COMMENTS", false)) {
                    analyticsUtils.track("comment_opened_from_remote_noti")
                } else {
                    analyticsUtils.track("photo_opened_from_remote_noti")
                }
            }
        }
    }

    /**
     * The progress bar is visible only while the state is Loading and gone otherwise. Content
     * events play the like animation, show the saved toast or scan a downloaded file. Errors lead
     * to a block alert, user-not-found handling, or a generic message dialog for any other error
     * type.
     */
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
                    -> showBlockAlert(albumListActivityClass, onboardingActivityClass)
                    is MediaOperationError.MediaOperationErrorDefault ->
                        handleUserNotFound(onboardingActivityClass)
                    is MediaErrorResponse.MediaErrorWithRetry ->
                        showBlockAlert(
                            albumListActivityClass,
                            onboardingActivityClass,
                            isAlbumOwner(),
                        )
                    else -> showMessageResDialog()
                }
                ViewState.Loading -> Unit
            }
        }
    }

    /**
     * Item clicks go to OptionsMenuAction together with the media and this activity; the ids set
     * in buildMenuItems identify which option was chosen.
     */
    private fun showUserActions(media: Media) {
        ItemPickerSheet
            .newInstance(
                title = "",
                items = buildMenuItems(media = media),
                onClickItem = OptionsMenuAction(media, this@MediaDetailActivity),
            ).show(supportFragmentManager, "user_actions")
    }

    /**
     * Shows progress first, then keeps it visible only while the incoming list is empty. Each
     * handler ignores states whose album or guest part is null.
     */
    private fun observeAlbumInfo(liveData: AlbumDataSource) =
        viewBinding.apply {
            setProgressVisible(true)

            val onAlbum: (AlbumState) -> Unit = { albumInfo ->
                albumInfo.albumMedia?.let { albumMedia ->
                    setProgressVisible(visible = albumMedia.mediaList.isEmpty())
                    // Fake media are kept only once their upload status reports completed; e.g. a
                    // fake item still uploading is left out, while a non-fake item always passes.
                    applyMediaUpdate(
                        updateType = albumMedia.updateType,
                        mediaList = albumMedia.mediaList.filter { media ->
                            !media.isFake() || media.uploadStatus?.isCompleted() == true
                        },
                    )
                }
            }

            val onGuest: (AlbumState) -> Unit = { albumInfo ->
                albumInfo.guestMedia?.let { guestMedia ->
                    setProgressVisible(visible = guestMedia.mediaList.isEmpty())
                    // Guest lists are applied without the upload filter used for album content.
                    applyMediaUpdate(
                        updateType = guestMedia.updateType,
                        mediaList = guestMedia.mediaList,
                    )
                }
            }

            // Both handlers apply their lists through applyMediaUpdate on this binding.
            this@MediaDetailActivity.subscribe(onAlbumContent = onAlbum, onUserContent = onGuest)
        }

    /**
     * Passes the media id and forwards the profile flag, so screens opened from here follow the
     * same rule about showing profiles.
     */
    private fun openActivityWithPhoto(
        activity: Class<out Activity>,
        source: String,
    ) {
        val bundle = Bundle()
        bundle.putString("BUNDLE_PHOTO_ID", source)
        bundle.putBoolean("BUNDLE_CAN_SHOW_PROFILE_ACTIVITY", canShowProfileActivity)
        startActivity(activity, bundle = bundle)
    }

    /**
     * Only a like, not an unlike, plays the animation; it also clears the review manager's state
     * and runs manageOpenReview again in this activity's lifecycle scope.
     */
    private fun onLikeStateChanged(value: AlbumEvent.LikeUnlikeEvent) {
        if (value.likeUnlike.liked) {
            viewBinding.apply {
                startLikeAnimation()
                adManager.apply {
                    clearReview()
                    manageOpenReview(this@MediaDetailActivity, this@MediaDetailActivity.lifecycleScope)
                }
            }
        }
    }

    /**
     * Reached from a MediaPathEvent; shows the saved toast and passes the new file's path to
     * scanFile.
     */
    private fun onFileDownloaded(value: AlbumEvent.MediaPathEvent) {
        showToast()
        scanFile(value.path)
    }

    /**
     * Chooses how an incoming list changes the pager from the update type; the list is the already
     * filtered one from observeAlbumInfo.
     */
    private fun AlbumDetailBinding.applyMediaUpdate(
        updateType: UpdateType,
        mediaList: List<Media>,
    ) {
        when (updateType) {
            is UpdateType.COLLECTION -> {
                // Replaces the whole list, then jumps without animation to the item whose id
                // equals the view model's media title; when no item matches, the pager position is
                // left unchanged.
                mediaAdapter.replaceMediaList(mediaList)
                mediaList
                    .find { it.id == viewModel.getMediaTitle() }
                    ?.let { media ->
                        viewPager.setCurrentItem(mediaList.indexOf(media).coerceAtLeast(0), false)
                        header.bindHeader(media = media)
                        footer.bindFooter(media = media)
                        footer.updateCounts(media = media)
                    }
            }

            is UpdateType.COMMENT, is UpdateType.LIKE -> {
                // The item to refresh is the update's own itemId, or the media title when that id
                // is null; e.g. a LIKE with a null itemId refreshes the opened media. The footer
                // height is posted so it is measured after the new counts are laid out.
                mediaList
                    .find {
                        it.id ==
                                (
                                        if (updateType is UpdateType.COMMENT) {
                                            updateType.itemId
                                        } else {
                                            (updateType as? UpdateType.LIKE)?.itemId
                                        }
                                        ) ?: viewModel.getMediaTitle()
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
                    // An emptied list turns off the progress bar that observeAlbumInfo shows for
                    // empty lists.
                    if (mediaList.isEmpty()) {
                        setProgressVisible(visible = false)
                    }

                    // In multi-item mode the neighbour is found before removal and the pager moves
                    // to its index in the incoming list, using 0 if it is absent; with no
                    // neighbour, or in single-item mode, the screen closes.
                    when (uniqueItem) {
                        false -> mediaAdapter.getAdjacentMedia(mediaId)?.let { media ->
                            mediaAdapter.removeMedia(mediaId)
                            viewPager.setCurrentItem(mediaList.indexOf(media).coerceAtLeast(0), false)
                            header.bindHeader(media = media)
                            footer.bindFooter(media = media)
                            viewModel.showToast(media.id)
                        } ?: finish()

                        true -> finish()
                    }
                }
        }
    }

    /**
     * Download shows for the album owner or when downloads are allowed, delete for the media's
     * author or the owner, and report and moderate only for other users' media with UGC control
     * on. Ids are compared as strings, so a null user gives the text "null".
     */
    private fun buildMenuItems(media: Media) =
        mutableListOf<SelectorItem>().apply {
            if (viewModel.isAlbumOwner() || viewModel.canDownloadMedia()) {
                add(SelectorItem(name = getString(StringIds.optionDownload), id = TAG_DOWNLOAD))
            }
            if (media.user?.id.toString() == viewModel.userId || viewModel.isAlbumOwner()) {
                add(SelectorItem(name = getString(StringIds.optionDelete), id = TAG_DELETE))
            }
            if (viewModel.userId != media.user?.id.toString() && ugcControlEnabled) {
                add(
                    SelectorItem(
                        name = getString(StringIds.optionReport).capitalize,
                        id = TAG_INAPPROPRIATE_CONTENT,
                    ),
                )
                add(
                    SelectorItem(
                        name = getString(StringIds.optionModerate).capitalize,
                        id = TAG_ITEM_OPTION_MODERATE,
                    ),
                )
            }
        }

    /**
     * Passes the current page's holder and the combined footer height to the adapter; e.g.
     * footerHeight 200 and footerInfoHeight 80 give 280. With no holder found, nothing is updated.
     */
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

    /**
     * Header and footer show only in portrait; calling it with no argument restores them after a
     * rotation or a zoom.
     */
    private fun AlbumDetailBinding.setHeaderVisibility(visible: Boolean = true) {
        header.visibleOrInvisible(visible && isPortraitMode)
        footer.visibleOrInvisible(visible && isPortraitMode)
    }

    /**
     * The confirmation names a comment or a media item. Deletion runs only when NetworkManager
     * reports internet; otherwise a no-connection snackbar is shown, and the dialog is dismissed
     * either way.
     */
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
                    // NetworkManager is fetched from Koin through the root's context; when that
                    // context is not an Activity, the manager is null and the offline snackbar is
                    // shown.
                    val networkManager = (root.context as? Activity)?.get<NetworkManager>()
                    if (networkManager?.isInternetAvailable == true) {
                        if (isComment) {
                            // A null commentId deletes nothing; the dispatcher call runs in
                            // lifecycleScope, which is cancelled when the activity is destroyed.
                            commentId?.let { lifecycleScope.launch { viewModel.dispatcher.deleteCommentById(mediaId, it) } }
                        } else {
                            viewModel.deleteImageOrVideo(mediaId)
                        }
                    } else {
                        val no_internet = root.resources.getString(StringResIds.noConnection)
                        root.makeSnackbar(
                            title = no_internet,
                            backgroundColorRes = ColorResIds.snackbarBackground,
                            textColorRes = ColorResIds.snackbarText,
                            iconResId = MipmapResIds.snackbarIcon,
                        ).show()
                    }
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

    /**
     * Replaces the stored intent so the later comment and deep-link checks read the new extras,
     * then moves to the requested source; a negative index clamps to the first page.
     */
    private fun onIntentUpdated(newIntent: Intent?) {
        setIntent(newIntent)
        val source = newIntent?.getStringExtra("BUNDLE_SELECTED_SOURCE") ?: ""
        viewBinding.viewPager.setCurrentItem(mediaAdapter.indexOfMedia(source).coerceAtLeast(0))
        analyticsUtils.track("sliderOpened")
        openCommentsIfRequested()
        viewModel.checkFromDeepLink()
    }

    /**
     * Uses the current page by default; holders that are not VideoViewHolder are left alone.
     */
    private fun pauseVideoAt(position: Int = viewBinding.viewPager.currentItem) =
        (viewBinding.viewPager.findViewHolder(position) as? VideoViewHolder)
            ?.pausePlayback()

    /**
     * Opens comments for the media title only when the intent asks for it; a false flag or a null
     * title does nothing.
     */
    private fun openCommentsIfRequested() =
        intent.getBooleanExtra("BUNDLE_SHOW_COMMENTS", false)
            .takeIf { it }
            ?.run {
                viewModel.getMediaTitle()?.let { mediaId ->
                    openActivityWithPhoto(commentsActivityClass, mediaId)
                }
            }

    /**
     * Recomputes header and footer visibility after a rotation; back in portrait it stops the
     * current player and rebinds the header and footer, which also recomputes the footer height.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        viewBinding.apply {
            setHeaderVisibility()
            if (isPortraitMode) {
                viewPager.findViewHolder(viewPager.currentItem)?.let(mediaAdapter::stopPlayer)
                mediaAdapter.getMediaAt(viewPager.currentItem)?.let { media ->
                    header.bindHeader(media = media)
                    footer.bindFooter(media = media)
                }
            }
        }
    }

    /**
     * The binding must exist before setupViewPager creates the adapter, and the observers attach
     * after the pager so incoming lists have an adapter to fill; back presses simply finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = AlbumDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        viewBinding.setupViewPager()
        viewModel.observe()
        liveData?.let(::observeAlbumInfo)
        analyticsUtils.track("sliderOpened")
        openCommentsIfRequested()
        viewModel.checkFromDeepLink()
        onBackPressedDispatcher.addCallback { finish() }
    }

    /**
     * Registered only while the activity is started, so broadcasts sent while it is stopped are
     * missed; the sender must hold the download-completed permission, and the receiver is exported
     * so the system download service can reach it.
     */
    override fun onStart() {
        super.onStart()
        ContextCompat.registerReceiver(
            this,
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            DOWNLOAD_COMPLETED_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Unregisters before super, pairing with the registration in onStart.
     */
    override fun onStop() {
        unregisterReceiver(downloadCompleteReceiver)
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the adapter's players before super.onDestroy.
        mediaAdapter.clearPlayers()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onIntentUpdated(intent)
    }

    /**
     * Pauses the visible video each time the activity leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        pauseVideoAt()
    }

    /**
     * Identifies this screen's storage permission contract inside PermissionsManager.
     */
    object ContractTag : PermissionsManager.Tag()

    /**
     * The option ids are attached to picker items in buildMenuItems, and the permission string is
     * required of download broadcast senders in onStart.
     */
    companion object {
        private const val TAG_DOWNLOAD = 2
        private const val TAG_DELETE = 3
        private const val TAG_INAPPROPRIATE_CONTENT = 4
        private const val TAG_ITEM_OPTION_MODERATE = 5
        private const val DOWNLOAD_COMPLETED_PERMISSION = "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS"
    }

}
