/*
 * Runs an album's home screen: it inflates the collapsing layout, wires its buttons and
 * pull-to-refresh, and reacts to three streams. The shared AlbumViewModel supplies load results
 * and album details. The album container's event flow reports loading and emptiness. The upload
 * queue flow reports queued items. A loaded state starts queue observation and places an
 * AlbumContainerFragment in the frame. Many later actions go through that child, or fall back to
 * checkSessionAlbumCode while it is absent. Media shared in through the host intent collects in
 * pendingUris and is offered for upload when the container reports album emptiness.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.lorlera.android.features.feature.album.presentation.activities.DownloadAlbumActivity
import com.lorlera.android.features.feature.album.presentation.activities.MediaDetailActivity
import com.lorlera.android.features.feature.album.presentation.activities.ShareAlbumActivity
import com.lorlera.android.features.feature.album.presentation.model.Album
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerOutputConfig
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.absolutPrimaryNavigationFragment
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.isImage
import com.bravatec.android.lib.android.extensions.isRedVelvetOrGreater
import com.bravatec.android.lib.android.extensions.loadUrlWithTarget
import com.bravatec.android.lib.android.extensions.prepareCentered
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import album.R
import albumcontainer.AlbumContainerChild
import album.media.AlbumContainerObserver
import album.media.ExternalMediaManager
import album.media.UploadStatusObserver
import common.R as CommonR
import config.AppSettings
import app.album.databinding.CollapsingScreenBinding
import ui.DeepLinkHandler
import app.helpers.reformatDate
import app.helpers.showMessageResDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.VoidListener
import listeners.IntentListener
import media.MediaErrorResponse
import media.MediaOperationError
import app.navigation.SessionNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import timber.log.Timber
import state.AlbumLoadError
import state.AlbumViewState
import app.ui.joinNonEmptyNames
import app.ui.makeSnackbar
import app.ui.replaceFragment
import upload2.uploadPhotoUris
import album.viewmodel.AlbumViewModel
import album.viewmodel.AlbumContentViewModelImpl
import app.picker.EmptyStateView
import app.picker.NoInternetView

/**
 * Home screen of an album: header, album container and entry points to share, download and settings.
 */
class HomeFragment : Fragment(), SessionNavigator, UploadStatusObserver, IntentListener, AlbumContainerObserver {

    /**
     * Registered in observeNetworkStatus once the shared-media check finishes; its callback drives
     * the offline overlays and the retries.
     */
    private val networkStatus: NetworkStatusLiveData by inject()
    private val appSettings: AppSettings by inject()
    /**
     * Activity class bound under the "zalsaToActivity" qualifier; the main fab starts it only when
     * a NetworkManager reports internet.
     */
    private val zalsaToActivity: Class<out Activity> by inject(named("zalsaToActivity"))
    /**
     * Target of the block alerts, and of AlbumNotFound, which restarts it with clearTask and no
     * back button.
     */
    private val albumListActivity: Class<out Activity> by inject(named("albumListActivity"))
    /**
     * Passed to the error handlers, and also returned by targetActivityClass.
     */
    private val onboardingActivity: Class<out Activity> by inject(named("onboardingActivity"))
    /**
     * Opened by uploadExternalMedia when the first pending uri is not an image.
     */
    val videoTrimmerActivity: Class<out Activity> by inject(named("videoTrimmerActivity"))
    internal val analyticsUtils: AnalyticsUtils by inject()
    private val externalMediaManager: ExternalMediaManager by inject()
    /**
     * Scoped to the host activity, so every fragment of that activity shares one
     * AlbumContentViewModelImpl, seen here only through the AlbumViewModel type.
     */
    private val viewModel: AlbumViewModel by activityViewModel<AlbumContentViewModelImpl>()
    val deepLinkHandler: DeepLinkHandler by inject()
    private val networkManager: NetworkManager by inject()
    /**
     * Passed unchanged as hasPersistence to every AlbumContainerFragment this screen creates.
     */
    val hasHomeContainerPersistence: Boolean by inject(named("hasHomeContainerPersistence"))

    /** Media shared from other apps that is waiting to be uploaded. */
    private val pendingUris: MutableList<Uri> = ArrayList()
    /**
     * Starts true; onAlbumEmptyChanged sets it, and the queue's collected callback clears it. The
     * queue predicate matches items only while it is true.
     */
    private var isAlbumEmpty: Boolean = true

    /**
     * Satisfies UploadStatusObserver with the shared flow registered under "queueFlow".
     */
    override val uploadStatusFlow: kotlinx.coroutines.flow.MutableSharedFlow<UploadStatus> by inject(named("queueFlow"))

    /**
     * A lazy delegate caches its first result, null included. If first read while no context is
     * attached, this stays null for the fragment's lifetime; otherwise one instance is reused
     * across view recreations.
     */
    private val progressBar: ProgressBar? by lazy {
        context?.let { ProgressBar(it) }
    }
    private val emptyStateView: EmptyStateView? by lazy {
        context?.let { EmptyStateView(it) }
    }
    /**
     * The bouncing hint arrow. showCameraHint adds it only when it has no parent, and resetHome
     * removes it.
     */
    val cameraButtonView: ImageView? by lazy {
        context?.let { ImageView(it) }
    }
    /**
     * Set by the container callbacks in observeUploadStatus. It decides whether a reconnect calls
     * retryLoad and whether a loading start clears the overlays.
     */
    private var isContainerEmpty: Boolean = true

    /** Where a shared-in item without a session sends the user. */
    internal val targetActivityClass: Class<out Activity> get() = onboardingActivity

    /** While the container loads, a pull can't reach the refresh point; afterwards the default 64 dp again. */
    private fun loadingRefreshDistance(): Int = Int.MAX_VALUE

    /**
     * Trigger distance restored on the refresh layout when the container's loading callback ends.
     */
    private fun defaultRefreshDistance(): Int = 64.toPx()
    /**
     * Added by showNoInternetState and taken off the coordinator by removeNoInternet.
     */
    private val noInternetView: NoInternetView? by lazy {
        context?.let { NoInternetView(it) }
    }

    /**
     * The same flow is handed to the container in its output config, so the container and this
     * observer share one event stream.
     */
    override val eventsFlow: kotlinx.coroutines.flow.SharedFlow<AlbumContainerEvents> by inject(named("albumContainerEventsFlow"))

    /**
     * Matches the HOME origin given to AlbumContainerOutputConfig in showAlbumContainer.
     */
    override val containerInstance: AlbumContainerEvents.ScreenOrigin by lazy {
        AlbumContainerEvents.ScreenOrigin.HOME
    }

    /**
     * Kept so resetHome can end the infinite hint animation before the arrow is removed.
     */
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * Assigned only in showAlbumContainer. While null, refresh, reconnect and upload intents fall
     * back to viewModel.checkSessionAlbumCode.
     */
    private var albumContainerFragment: AlbumContainerFragment? = null
    /**
     * Non-null only between onCreateView and onDestroyView, which is why every use goes through a
     * safe call.
     */
    private var cameraButtonBinding: CollapsingScreenBinding? = null

    override fun onDestroyView() {
        // Drops the binding so no destroyed view hierarchy stays reachable from the fragment.
        cameraButtonBinding = null
        networkStatus.removeObserver(this)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToParent is false because the fragment manager attaches the returned root itself.
        val binding = CollapsingScreenBinding.inflate(inflater, container, false)
        cameraButtonBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and the progress bar are prepared before any observer can deliver data that
        // touches them.
        cameraButtonBinding?.prepareUI()
        val viewModel = viewModel
        observeViewModel(viewModel)
        // Starts album observation, then asks the dispatcher for a fresh load whose result arrives
        // through viewState.
        viewModel.observeCurrentAlbum()
        viewModel.dispatcher.refresh()
        // Without an explicit intent, the host activity's own intent is checked for shared media.
        // Network watching starts afterwards.
        initContentLoad(shouldObserveNetwork = true)
        // Collected with the view's lifecycle, so container events stop with this view.
        observeUploadStatus(viewLifecycleOwner)
    }

    override fun logOut() {
        viewModel.logOut()
    }

    /**
     * Handles a new intent delivered to the host activity, which may carry shared media or a deep link.
     *
     * @param intent the intent that caused the activity to be resumed.
     */
    override fun onIntent(intent: Intent?) {
        // Only the new intent is processed; network observation is already running from
        // onViewCreated, so it is not requested again.
        initContentLoad(intent = intent)
    }

    /**
     * Sizes and places the progress bar and wires pull-to-refresh and the three buttons; it
     * touches only views of this binding plus decor-view lookups.
     */
    fun CollapsingScreenBinding.prepareUI() {
        progressBar?.let { progress ->
            val width = if (isRedVelvetOrGreater) {
                val metrics = requireActivity().windowManager.currentWindowMetrics
                val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                metrics.bounds.width() - insets.left - insets.right
            } else {
                val decorView = requireActivity().window.decorView
                decorView.rootWindowInsets?.let { rootInsets ->
                    val inset = WindowInsetsCompat.toWindowInsetsCompat(rootInsets, decorView)
                        .getInsets(WindowInsetsCompat.Type.systemBars())
                    resources.displayMetrics.widthPixels - inset.left - inset.right
                } ?: resources.displayMetrics.widthPixels
            }
            // Looked up by tag across the whole window; it may be null when no view carries that
            // tag.
            val bottomNavigation =
                activity?.window?.decorView?.findViewWithTag<View>("homeBottomNavigation")
            progress.prepareCentered(
                coordinator,
                width,
                frame,
                bottomNavigation,
                R.color.home_progress,
                R.dimen.home_progress_size
            )
            // The bar starts hidden when the content frame is already visible.
            progress.visibleOrGone(!(frame.visibility == View.VISIBLE))
        }

        // Refresh is enabled only at offset 0 (app bar fully expanded); any collapse, e.g. offset
        // -40, disables it.
        appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            innerRefresh.isEnabled = verticalOffset == 0
        })

        val refreshLayout = innerRefresh
        refreshLayout.setOnRefreshListener {
            onRefreshRequested(refreshLayout)
        }

        button.setSafeOnClickListener {
            analyticsUtils.track("homeInviteFriendsTouched")
            activity?.startActivity(ShareAlbumActivity::class.java)
        }

        // The NetworkManager comes from Koin through the clicked view's context. A context that is
        // not an Activity counts as offline and shows the snackbar.
        fab.setSafeOnClickListener { view ->
            val manager = (view.context as? Activity)?.get<NetworkManager>()
            if (manager != null && manager.isInternetAvailable()) {
                activity?.startActivity(zalsaToActivity)
            } else {
                val message = view.resources.getString(CommonR.string.no_internet_connection)
                view.makeSnackbar(
                    message,
                    CommonR.color.snackbar_text,
                    CommonR.color.snackbar_background,
                    CommonR.drawable.ic_no_connection
                )?.show()
            }
        }

        // Same online check as the main fab. The download screen also receives whether the current
        // user owns the album.
        secondFab.setSafeOnClickListener { view ->
            val manager = (view.context as? Activity)?.get<NetworkManager>()
            if (manager != null && manager.isInternetAvailable()) {
                activity?.startActivity(
                    DownloadAlbumActivity::class.java,
                    bundle = Bundle().apply {
                        putBoolean("BUNDLE_IS_ALBUM_OWNER", viewModel.isAlbumOwner)
                    }
                )
            } else {
                val message = view.resources.getString(CommonR.string.no_internet_connection)
                view.makeSnackbar(
                    message,
                    CommonR.color.snackbar_text,
                    CommonR.color.snackbar_background,
                    CommonR.drawable.ic_no_connection
                )?.show()
            }
        }
    }

    /**
     * Online with a container, the child reloads; online without one, the session album code is
     * rechecked. Offline, the spinner is stopped at once, since nothing else would end it.
     */
    private fun onRefreshRequested(refreshLayout: SwipeRefreshLayout) {
        val manager = (refreshLayout.context as? Activity)?.get<NetworkManager>()
        if (manager != null && manager.isInternetAvailable()) {
            val fragment = albumContainerFragment
            if (fragment != null) fragment.onRefresh() else viewModel.checkSessionAlbumCode()
        } else {
            refreshLayout.isRefreshing = false
        }
    }

    /**
     * On every connectivity change: the embedded empty-state layout shows only when offline while
     * the content frame is visible. Going online retries an empty container or rechecks the
     * session, then drops the no-internet view. Going offline may show the no-internet state.
     */
    private fun observeNetworkStatus() {
        networkStatus.observeNetworkStatus(this) { isConnected ->
            cameraButtonBinding?.let { binding ->
                binding.emptyState.root.visibleOrGone(
                    !isConnected && binding.frame.visibility == View.VISIBLE
                )
                if (isConnected) {
                    val child = primaryContainerChild()
                    // A container that already has content is not reloaded on reconnect.
                    if (child != null) {
                        if (isContainerEmpty) child.retryLoad()
                    } else {
                        viewModel.checkSessionAlbumCode()
                    }
                    removeNoInternet()
                } else {
                    val refreshLayout = binding.innerRefresh
                    val manager = (refreshLayout.context as? Activity)?.get<NetworkManager>()
                    // The snackbar appears only when the manager also reports no internet, or when
                    // no Activity context exists to ask.
                    if (manager == null || !manager.isInternetAvailable()) {
                        val message =
                            refreshLayout.resources.getString(CommonR.string.no_internet_connection)
                        refreshLayout.makeSnackbar(
                            message,
                            CommonR.color.snackbar_text,
                            CommonR.color.snackbar_background,
                            CommonR.drawable.ic_no_connection
                        )?.show()
                    }
                    // Without a container there is no content to keep showing, so the spinner
                    // yields to the full no-internet view.
                    if (primaryContainerChild() == null) {
                        progressBar?.gone()
                        binding.showNoInternetState()
                    }
                }
            }
        }
    }

    /**
     * Observes view model [androidx.lifecycle.LiveData]:
     * - [AlbumViewModel.viewState]: the result of loading album information
     * - [AlbumViewModel.album]: the [Album] to be displayed.
     */
    fun observeViewModel(viewModel: AlbumViewModel) {
        // Content states carrying AlbumViewState.Loaded build the screen; error states stop every
        // loading indicator and are routed by error type.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            if (state is ViewState.Content) {
                (state.value as? AlbumViewState.Loaded)?.let { onAlbumLoaded(it) }
            } else if (state is ViewState.Error) {
                cameraButtonBinding?.innerRefresh?.isRefreshing = false
                progressBar?.gone()
                activity?.let { activity ->
                    when (state.error) {
                        is MediaOperationError.MediaOperationErrorWithCode, is MediaErrorResponse.MediaErrorWithCode -> {
                            activity.showBlockAlert(albumListActivity, onboardingActivity)
                        }

                        is MediaOperationError.MediaOperationErrorDefault -> {
                            activity.handleUserNotFound(onboardingActivity)
                        }

                        is MediaErrorResponse.MediaErrorWithRetry -> {
                            // The lambda parameter shadows the property, so this.viewModel names
                            // the fragment's view model when reading isLoading.
                            activity.showBlockAlert(
                                albumListActivity,
                                onboardingActivity,
                                this.viewModel.isLoading
                            )
                        }

                        is AlbumLoadError.AlbumNotFound -> {
                            // clearTask with HAS_TO_SHOW_BACK false makes the album list the new
                            // root screen.
                            activity.startActivity(
                                albumListActivity,
                                bundle = Bundle().apply { putBoolean("HAS_TO_SHOW_BACK", false) },
                                clearTask = true
                            )
                        }

                        is AlbumLoadError.EmptyAlbum -> {
                            cameraButtonBinding?.showEmptyState()
                        }

                        else -> activity.showMessageResDialog()
                    }
                }
            }
        }

        // Runs on every non-null emission, so the header follows each album change.
        viewModel.album.observe(viewLifecycleOwner) { album: Album? ->
            if (album != null) cameraButtonBinding?.let { updateAlbumUi(it, album) }
        }
    }

    /**
     * Each Loaded emission starts another queue observation and builds and swaps in a new
     * container fragment.
     */
    private fun onAlbumLoaded(state: AlbumViewState.Loaded) {
        val album = state.album
        observeUploadQueue(viewLifecycleOwner, album.albumCode)
        cameraButtonBinding?.let { showAlbumContainer(it, album.albumCode) }
    }

    /**
     * Loads the content carried by [intent] (or by the host activity's intent): shared media is
     * queued for upload and deep links are handled. Optionally starts observing the network status.
     */
    fun initContentLoad(shouldObserveNetwork: Boolean = false, intent: Intent? = null) {
        (activity as? AppCompatActivity)?.let { hostActivity ->
            hostActivity.lifecycleScope.launch(Dispatchers.Main) {
                val manager = externalMediaManager
                val contentResolver = hostActivity.contentResolver
                // The launch runs on Main in the host activity's lifecycleScope, tied to the
                // activity rather than this view. await suspends until the media check ends, so
                // pendingUris is filled before the intent is branched on and before network
                // watching starts.
                with(manager) { hostActivity.checkIfHasReceivedDataAsync(
                    intent ?: hostActivity.intent,
                    contentResolver,
                    { uris -> pendingUris.addAll(uris) },
                    ShareContentErrorHandler(this@HomeFragment, hostActivity)
                ) }.await()
                if (intent != null) {
                    // True means shared media rather than a deep link.
                    if (handleIntent(intent)) {
                        val child = primaryContainerChild()
                        if (child != null) {
                            // The new intent is stored on the activity before the child is asked
                            // to handle the upload.
                            hostActivity.intent = intent
                            child.onUploadIntent()
                        } else {
                            viewModel.checkSessionAlbumCode()
                        }
                    } else {
                        handleDeepLink(intent)
                    }
                }
                if (shouldObserveNetwork) observeNetworkStatus()
            }
        }
    }

    /**
     * Whether the intent carries media to upload rather than a deep link.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        // Treated as media only when the data uri yields no album code and the deep-link handler
        // cannot take it.
        return deepLinkHandler.getAlbumCode(intent?.data) == null &&
            !deepLinkHandler.canHandle(intent?.data)
    }

    private fun handleDeepLink(intent: Intent?) {
        // An intent without data has nothing to route.
        val data = intent?.data ?: return
        // Five callbacks are passed by position: open media detail, open the container's
        // activities view, open sharing, dismiss through a VoidListener host, and clear the host
        // intent.
        deepLinkHandler.handleIntent(
            viewModel.title,
            data,
            { source: String?, showComments: Boolean ->
                analyticsUtils.track(
                    if (showComments) "comment_opened_from_remote_noti" else "photo_opened_from_remote_noti"
                )
                activity?.startActivity(
                    MediaDetailActivity::class.java,
                    bundle = Bundle().apply {
                        putString("BUNDLE_SELECTED_SOURCE", source)
                        putBoolean("BUNDLE_SHOW_COMMENTS", showComments)
                    }
                )
            },
            {
                analyticsUtils.track("activity_opened_from_remote_noti")
                albumContainerFragment?.openActivities()
            },
            {
                analyticsUtils.track("share_opened_from_remote_noti")
                activity?.startActivity(ShareAlbumActivity::class.java)
            },
            {
                (activity as? VoidListener)?.onDismiss()
            },
            {
                // With the host intent cleared, the handleDeepLink call in onAlbumEmptyChanged
                // reads null and returns early instead of replaying the same link.
                activity?.intent = null
            }
        )
    }

    private fun primaryContainerChild(): AlbumContainerChild? {
        // Null until the album's container exists; callers treat null as "no content loaded".
        return albumContainerFragment
    }

    /**
     * Stops the camera hint animation and removes the camera hint and the empty state views.
     */
    private fun resetHome() {
        // The animator is ended before its view is removed, so the infinite repeat stops.
        loadingAnimator?.end()
        cameraButtonBinding?.coordinator?.let {
            it.removeView(cameraButtonView)
            it.removeView(emptyStateView)
        }
    }

    /**
     * Removes the no internet connectivity view.
     */
    private fun removeNoInternet() {
        cameraButtonBinding?.coordinator?.removeView(noInternetView)
    }

    /**
     * Shows [AlbumContainerFragment] inside the container of the screen.
     */
    fun showAlbumContainer(binding: CollapsingScreenBinding, albumCode: String?) {
        // Creates the container only while attached. It lives in childFragmentManager, so it
        // belongs to this fragment and replaces any earlier container in the frame.
        if (activity != null) {
            val container = binding.frame
            // filterEvents are the analytics event names the container reports for its three
            // filters.
            val fragment = AlbumContainerFragment.newInstance(
                phoneId = viewModel.albumId,
                albumCode = albumCode,
                filterEvents = listOf(
                    "homeGridFilterTouched",
                    "homeBigPhotosFilterTouched",
                    "homeActivitiesFilterTouched"
                ),
                isHeader = true,
                hasPersistence = hasHomeContainerPersistence,
                outputConfig = AlbumContainerOutputConfig(AlbumContainerEvents.ScreenOrigin.HOME, eventsFlow)
            )
            // Stored before the transaction so callbacks arriving afterwards already find the
            // child.
            albumContainerFragment = fragment
            container.replaceFragment(fragment, childFragmentManager)
        }
    }

    /**
     * Applies the container's emptiness report, then offers pending shared media, then replays any
     * deep link still on the host intent.
     */
    private fun onAlbumEmptyChanged(isEmpty: Boolean) {
        isAlbumEmpty = isEmpty
        cameraButtonBinding?.let { binding ->
            if (isEmpty) {
                binding.showEmptyState()
            } else {
                resetHome()
            }
            // The frame is hidden when empty so the empty-state overlay is visible.
            binding.frame.visibleOrGone(!isEmpty)
        }
        // Runs on each emptiness report, so the dialog returns until one of its buttons empties
        // the list.
        if (pendingUris.isNotEmpty()) {
            activity?.showUploadFromExternalDialog()
        }
        handleDeepLink(activity?.intent)
    }

    /**
     * Adds an animated arrow above the camera button to [parent].
     */
    fun showCameraHint(view: ImageView, parent: ViewGroup) {
        // Adding a view that already has a parent throws, and the arrow is reused across calls.
        if (view.parent == null) {
            view.setImageResource(R.drawable.camera_hint_arrow)
            val width = view.resources.getDimension(R.dimen.camera_hint_width).toInt()
            val height = view.resources.getDimension(R.dimen.camera_hint_height).toInt()
            parent.addView(view)
            view.layoutParams.width = width
            view.layoutParams.height = height
            // Centred, then shifted left by 2 dp. With parent 1080 px, arrow 60 px and 2 dp = 6
            // px: 540 - 30 - 6 = 504.
            view.x = (parent.width * 0.5 - width * 0.5 - 2.toPx()).toFloat()
            activity?.window?.decorView?.findViewWithTag<View>("cameraButton")?.let { cameraButton ->
                view.y = (cameraButton.y - height * 1.75).toFloat()
            }
            // Bounces from y to y plus half the height and back, e.g. 1660 to 1700, one second per
            // leg, until resetHome ends it.
            val animator = ObjectAnimator.ofFloat(view, "y", view.y, (view.y + height * 0.5).toFloat())
            animator.duration = 1000L
            animator.repeatCount = ObjectAnimator.INFINITE
            animator.repeatMode = ObjectAnimator.REVERSE
            animator.start()
            loadingAnimator = animator
        }
    }

    /**
     * Used once a queued upload matches: clears every overlay and reveals the frame.
     */
    private fun showContent() {
        cameraButtonBinding?.let { binding ->
            progressBar?.gone()
            resetHome()
            removeNoInternet()
            binding.frame.visible()
        }
    }

    private fun CollapsingScreenBinding.showEmptyState(title: String? = null, message: String? = null) {
        val coordinator = this.coordinator
        // Posting waits for layout, so frame.y, the arrow's y and the coordinator height are
        // measured values.
        coordinator.post {
            removeNoInternet()
            cameraButtonView?.let { showCameraHint(it, coordinator) }
            // The arrow's y bounds the empty state from below; without an arrow, the coordinator's
            // height is used.
            emptyStateView?.show(
                appSettings.isEnabled(),
                false,
                title ?: getString(R.string.empty_album_title),
                message ?: getString(R.string.empty_album_message),
                coordinator,
                frame.y,
                cameraButtonView?.y ?: coordinator.height.toFloat()
            )
        }
    }

    private fun CollapsingScreenBinding.showNoInternetState() {
        val coordinator = this.coordinator
        coordinator.post {
            resetHome()
            // Bounded below by the tagged camera button's y when it exists, else the coordinator
            // height.
            noInternetView?.show(
                appSettings.isEnabled(),
                false,
                coordinator,
                frame.y,
                activity?.window?.decorView?.findViewWithTag<View>("cameraButton")?.y
                    ?: coordinator.height.toFloat()
            )
        }
    }

    private fun Activity.showUploadFromExternalDialog() {
        // An album that has not loaded yet gives an empty name in the message.
        val albumName = viewModel.album.value?.let {
            joinNonEmptyNames(it.title, it.name, it.partnerName)
        } ?: ""
        // The plural form follows the pending count, e.g. one uri picks the singular text.
        val message = resources.getQuantityString(R.plurals.upload_external_media, pendingUris.size, albumName)
        val uploadButton = AlertDialogButton(R.string.upload) { dialog, _ ->
            uploadExternalMedia(this)
            dialog.dismiss()
            pendingUris.clear()
            intent?.action = null
        }
        buildAlertDialog(
            message = message,
            negativeButton = AlertDialogButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Both buttons empty the list and clear the host intent's action the same way.
                pendingUris.clear()
                intent?.action = null
            },
            positiveButton = uploadButton
        ).show()
    }

    private fun observeUploadStatus(lifecycleOwner: LifecycleOwner) {
        // Six callbacks are passed by position. The first starts a loading state: it clears
        // overlays if the container is empty, shows progress and blocks pull-to-refresh. The
        // second ends it. The third stops the spinner. The fourth marks empty. The fifth marks
        // non-empty. The sixth forwards album emptiness.
        lifecycleOwner.collectFromAlbumContainer(
            {
                if (isContainerEmpty) {
                    removeNoInternet()
                    resetHome()
                }
                progressBar?.visible()
                // Int.MAX_VALUE makes the pull distance unreachable while loading.
                cameraButtonBinding?.innerRefresh?.setDistanceToTriggerSync(loadingRefreshDistance())
            },
            {
                progressBar?.gone()
                cameraButtonBinding?.innerRefresh?.setDistanceToTriggerSync(defaultRefreshDistance())
            },
            {
                cameraButtonBinding?.innerRefresh?.isRefreshing = false
            },
            { title, message ->
                isContainerEmpty = true
                // showEmptyState itself posts to the coordinator; this launch only schedules it on
                // the lifecycle scope.
                lifecycleOwner.lifecycleScope.launch {
                    cameraButtonBinding?.let { it.showEmptyState(title, message) }
                }
            },
            {
                isContainerEmpty = false
                resetHome()
                removeNoInternet()
            },
            { isEmpty -> onAlbumEmptyChanged(isEmpty) }
        )
    }

    fun observeUploadQueue(lifecycleOwner: LifecycleOwner, albumCode: String?) {
        // The predicate matches only while the album is empty and the item's id and code equal
        // this album's. A matching id on an album that already has content is ignored.
        lifecycleOwner.collectFirstFromQueue(
            viewModel.userId,
            viewModel.userName,
            viewModel.userAvatarUrl,
            { itemPhoneId: String, itemAlbumCode: String ->
                isAlbumEmpty && itemPhoneId == viewModel.albumId && itemAlbumCode == albumCode
            },
            {
                Timber.tag("QUEUE_FLOW").d("{CONTAINER.collect}: onCollected")
                isAlbumEmpty = false
            },
            { mediaItem: Media ->
                Timber.tag("QUEUE_FLOW").d("{CONTAINER.collect}: onIndeterminateState")
                // The item goes straight into the list and the content is shown, so an empty album
                // displays its first upload at once.
                viewModel.dispatcher.insertOrReplaceUploadingItem(mediaItem)
                showContent()
            }
        )
    }

    /**
     * Updates the album UI with provided album information.
     */
    private fun updateAlbumUi(binding: CollapsingScreenBinding, album: Album) {
        val albumName = joinNonEmptyNames(album.title, album.name, album.partnerName)
        binding.titleText.text = albumName
        binding.collapsingToolbar.title = albumName
        // The date is reformatted with the country format looked up for this album code; a missing
        // date leaves the subtitle empty.
        binding.subtitleText.text =
            album.weddingDate?.reformatDate(
                countryFormat = viewModel.findCountry(album.albumCode).dateFormat
            ).orEmpty()
        val image = binding.image
        // A null or empty image url shows the placeholder instead of loading.
        if (!album.image.isNullOrEmpty()) {
            image.loadUrlWithTarget(album.image, onResourceReady = { image.setImageBitmap(it) })
        } else {
            image.setImageResource(R.drawable.album_image_placeholder)
        }
        // Non-owners lose the main fab. The share button and second fab also appear for guests
        // whose album allows sharing or downloading.
        binding.fab.visibleOrInvisible(album.isOwner)
        binding.button.text =
            if (album.isOwner) getString(R.string.invite_guests) else getString(R.string.share_album)
        binding.button.visibleOrInvisible(album.isOwner || album.canShareAlbum())
        binding.secondFab.visibleOrInvisible(album.isOwner || album.canDownloadMedia())
    }

    /**
     * Uploads the shared images, or opens the video trimmer when the first shared item is a video.
     */
    fun uploadExternalMedia(activity: Activity) {
        // Nothing is pending, so nothing is started.
        val uris = pendingUris.takeIf { it.isNotEmpty() } ?: return
        val uri = uris.first()
        // Only the first uri decides. An image first uploads the whole list as photos; anything
        // else opens the trimmer with that first uri alone.
        if (uri.isImage(activity.contentResolver)) {
            analyticsUtils.track("ExternalImages_added", mapOf("itemsQuantity" to uris.size))
            (activity as ContextWrapper).uploadPhotoUris(viewModel.albumId, viewModel.title, uris)
        } else {
            activity.startActivity(
                videoTrimmerActivity,
                bundle = Bundle().apply {
                    putParcelable("TRIM_VIDEO_URI", uris.first())
                    putBoolean("is_coming_from_camera", false)
                }
            )
        }
    }
}
