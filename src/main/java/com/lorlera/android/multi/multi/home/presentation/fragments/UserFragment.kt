/*
 * Shows the signed-in user's profile: a collapsing header with avatar, name and photo and video
 * counts, and below it an AlbumContainerFragment that is added once the profile view model reports
 * a user id. onViewCreated wires things in order: toolbar and view setup first, then observers for
 * profile state, album info, network status and album-container events. Profile state either fills
 * the header or creates the child container. Container events toggle a progress bar and the
 * empty-state and no-internet overlays. The isLoading flag is shared between those callbacks and
 * the network observer. The edit-profile and album-list screens return through launchers held as
 * fields.
 */
package com.lorlera.android.multi.multi.home.presentation.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.graphics.ColorUtils
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import album.viewmodel.AlbumViewModel
import album.viewmodel.AlbumContentViewModelImpl as AlbumViewModelImpl
import album.media.AlbumContainerObserver
import media.AlbumPageRefresher as ReloadableScreen
import appresources.R
import coreresources.R as CoreR
import app.binding.ProfileCardBinding
import media.MediaErrorResponse
import media.MediaOperationError
import kotlinx.coroutines.flow.SharedFlow as ReadableFlow
import guest.state.GuestAccess
import app.colors.ColorPalette
import app.helpers.expandAppBar
import app.helpers.leadingPrefixOrFirstChar
import app.helpers.showMessageResDialog as messageResDialog
import listeners.StringMessageListener as AlbumHost
import app.language2.LanguageAware
import app.navigation.SessionNavigator
import app.profile.viewmodel.ProfileViewModel as AlbumContainerController
import app.profile.viewmodel.ProfileViewModelImpl as ProfileViewModel
import app.picker.EmptyStateView
import app.picker.NoInternetView
import app.toolbar.ToolbarHost
import app.ui.replaceFragment
import app.ui.joinNonEmptyNames
import app.ui.makeSnackbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.features.feature.album.presentation.fragments.AlbumContainerFragment
import com.lorlera.android.features.feature.album.presentation.fragments.HomeFragment
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerOutputConfig
import com.lorlera.android.multi.multi.home.presentation.activities.AlbumListActivity
import com.bravatec.android.lib.android.extensions.CustomNavGraphItem
import com.bravatec.android.lib.android.extensions.absolutPrimaryNavigationFragment
import com.bravatec.android.lib.android.extensions.color
import com.bravatec.android.lib.android.extensions.createDestination
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.getNavigator
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.isValid
import com.bravatec.android.lib.android.extensions.navigateTo
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.prepareCentered
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlin.math.abs
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named

/**
 * The override members below (appBarLayout, isExpanded, languageReceiver, onHide, logOut,
 * eventsFlow, containerInstance) satisfy the interfaces listed here.
 */
class UserFragment : Fragment(),
    ToolbarHost,
    SessionNavigator,
    CustomNavGraphItem,
    AlbumContainerObserver,
    LanguageAware {

    /**
     * Set in onCreateView and cleared in onDestroyView. Launcher results, listeners and posted
     * blocks reach it through binding?., so they do nothing once the view is gone.
     */
    private var binding: ProfileCardBinding? = null
    /**
     * Set only by bindAlbumContainer and stays null until the profile state delivers
     * UserIdReceived. While it is null, the network observer and swipe refresh call
     * profileViewModel.getUserIdFromSession() instead.
     */
    private var albumContainerFragment: AlbumContainerFragment? = null
    /**
     * Starts true. onShowEmptyState sets it true and onHideEmptyState sets it false. It gates
     * network-driven reloads and overlay clearing.
     */
    private var isLoading = true
    /**
     * Reads the live binding, so it is null before onCreateView and after onDestroyView.
     */
    override val appBarLayout: AppBarLayout? get() = binding?.appBarLayout
    override val isExpanded: Boolean = true
    override val languageReceiver: BroadcastReceiver = createRecreateReceiver()

    private val analyticsUtils: AnalyticsUtils by inject()
    /**
     * Declared as AlbumContainerController but built as ProfileViewModel through a fragment-scoped
     * Koin viewModel. albumViewModel(), by contrast, is scoped to the activity.
     */
    private val profileViewModel: AlbumContainerController by viewModel<ProfileViewModel>()

    /**
     * These Activity classes come from Koin by qualifier and are launched without this module
     * naming them. albumListActivityClass is only handed to showBlockAlert; the albumData tap
     * starts AlbumListActivity directly.
     */
    private val editProfileActivityClass: Class<out Activity> by inject(
        qualifier = named("editProfileActivity")
    )

    private val profileSettingsActivityClass: Class<out Activity> by inject(
        qualifier = named("profileSettingsActivity")
    )

    private val albumListActivityClass: Class<out Activity> by inject(
        qualifier = named("albumListActivity")
    )

    private val onboardingActivityClass: Class<out Activity> by inject(
        qualifier = named("onboardingActivity")
    )

    private val networkManager: NetworkManager by inject()
    private val networkStatus: NetworkStatusLiveData by inject()
    /**
     * When true, the empty-state and no-internet overlays are shown without their image (showImage
     * = !isWeddingWireForGuestsFlavor).
     */
    private val isWeddingWireForGuestsFlavor: Boolean by inject(
        qualifier = named("isWeddingWireForGuestsFlavor")
    )
    /**
     * Passed unchanged to AlbumContainerFragment.newInstance in bindAlbumContainer.
     */
    private val hasUserContainerPersistence: Boolean by inject(
        qualifier = named("hasUserContainerPersistence")
    )


    /**
     * Lazy because requireContext only works once the fragment is attached. The offset listener
     * reads them first. Title blends from expandedTitleColor to expandedIconColor, and the icon
     * tint from collapsedTitleColor to collapsedIconColor.
     */
    private val expandedTitleColor by lazy { requireContext().color(R.color.toolbar_expanded_color) }
    private val expandedIconColor by lazy { requireContext().color(R.color.toolbar_collapsed_title_color) }
    private val collapsedTitleColor by lazy { requireContext().color(R.color.toolbar_expanded_color) }
    private val collapsedIconColor by lazy { requireContext().color(R.color.primary_color) }

    /**
     * The callback is passed without the onResultOk name that editProfileLauncher uses. It finds
     * the FragmentNavigator of fragment_container, builds a HomeFragment destination under
     * home_fragment and navigates parentFragmentManager there. A missing activity or navigator
     * ends it silently.
     */
    private val albumListLauncher =
        observeActivityResult {
            activity?.let { activity ->
                activity.getNavigator(R.id.fragment_container, FragmentNavigator::class.java)?.let { navigator ->
                    navigator.createDestination(
                        R.id.home_fragment,
                        HomeFragment::class.java.name
                    ).let { destination ->
                        parentFragmentManager.navigateTo(
                            destination,
                            R.id.fragment_container,
                            activity.classLoader,
                            true
                        )
                    }
                }
            }
        }

    /**
     * Applies the edit screen's returned extras to the header. Each extra (user_id, user_name,
     * avatar_url) acts only if present, and nothing happens without extras.
     */
    private val editProfileLauncher =
        observeActivityResult(onResultOk = { result ->
            val data = result.data
            val extras = data?.extras
            extras?.let {
                val userId = it.getString("user_id", null)
                val userName = it.getString("user_name", null)
                val avatarUrl = it.getString("avatar_url", null)
                binding?.apply {
                    // The avatar is repainted only when user_id is present. This relies on
                    // user_name being present too, and on user_id parsing with toInt, since it
                    // picks the palette colour.
                    userId?.let {
                        avatar.showContent(
                            avatarUrl, userName!!.leadingPrefixOrFirstChar(), ColorPalette.getPaletteColor(userId.toInt())
                        )
                    }
                    // The new name goes to the header text and to the view model, together with
                    // avatarUrl, which may be null.
                    userName?.let {
                        nameView.text = it
                        profileViewModel.updateGuestName(it, avatarUrl)
                    }
                    // The avatar URL is forwarded only when the host activity implements
                    // AlbumHost.
                    avatarUrl?.let {
                        (activity as? AlbumHost)?.onMessage(it)
                    }
                }
            }
        })

    /**
     * The same flow is passed, with OWN_USER_PROFILE, into the container's
     * AlbumContainerOutputConfig. The container and this observer therefore share one event
     * stream.
     */
    override val eventsFlow: ReadableFlow<AlbumContainerEvents> by inject(
        qualifier = named("albumContainerEventsFlow")
    )
    /**
     * Matches the origin given to the container's output config in bindAlbumContainer.
     */
    override val containerInstance: AlbumContainerEvents.ScreenOrigin by lazy {
        AlbumContainerEvents.ScreenOrigin.OWN_USER_PROFILE
    }
    /**
     * Built from the context on first read and null if that read happens while detached. Being
     * lazy on the fragment, the same instance is reused when the view is recreated; the two
     * overlay views below behave the same way.
     */
    private val progressBar: ProgressBar? by lazy { context?.let { ProgressBar(it) } }
    private val emptyStateView: EmptyStateView? by lazy {
        context?.let {
            EmptyStateView(it)
        }
    }
    private val noInternetView: NoInternetView? by lazy { context?.let { NoInternetView(it) } }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The binding is inflated with attachToParent false; the returned root is what the
        // fragment manager attaches.
        super.onCreateView(inflater, container, savedInstanceState)
        return ProfileCardBinding.inflate(
            inflater, container, false
        ).also { binding = it }.root
    }

    override fun onDestroyView() {
        // The network observer is registered with the fragment itself as owner, which outlives the
        // view. It is detached here before binding is cleared.
        networkStatus.removeObserver(this)
        binding = null
        super.onDestroyView()
    }

    /**
     * Removes this fragment from its parent manager. commit() schedules the removal rather than
     * running it at once.
     */
    override fun onHide() {
        parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * prepareUI runs before the observers because they write into views it sets up.
     * observeAlbumInfo follows the title that prepareUI sets, so live album values replace the
     * initial one.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.applyLanguageTo()
        binding?.prepareUI()
        observeProfileState(profileViewModel)
        observeAlbumInfo(albumViewModel())
        observeNetworkStatus()
        analyticsUtils.track("userProfileOpened")
        subscribeAlbumContainerEvents(viewLifecycleOwner)
    }

    override fun logOut() {
        profileViewModel.logOut()
    }

    /**
     * Resolved again on each call from the activity's scope, so it is shared with other fragments
     * of that activity. requireActivity throws if the fragment is detached.
     */
    fun albumViewModel(): AlbumViewModel = requireActivity().getViewModel<AlbumViewModelImpl>()

    /**
     * Falls back to an empty title while the activity's album has no value yet.
     */
    private fun homeAlbumTitle() = albumViewModel().album.value?.let {
        joinNonEmptyNames(it.title, it.name, it.partnerName)
    } ?: ""

    /**
     * Null when the container doesn't exist yet or its primary navigation fragment isn't a
     * ReloadableScreen.
     */
    private fun primaryReloadableScreen(): ReloadableScreen? =
        albumContainerFragment?.absolutPrimaryNavigationFragment as? ReloadableScreen

    private fun removeEmptyState() {
        binding?.coordinatorLayout?.removeView(emptyStateView)
    }

    /**
     * When the network returns and a reloadable screen exists, it refetches only while isLoading
     * is true. The if has no else, so let yields Unit rather than null, and the session lookup
     * runs only when no screen exists. When the network is lost, the overlay appears only without
     * a reloadable screen, so loaded album content stays visible.
     */
    private fun observeNetworkStatus() {
        networkStatus.observeNetworkStatus(this) { isAvailable ->
            binding?.let { b ->
                when (isAvailable) {
                    true -> {
                        primaryReloadableScreen()?.let {
                            if (isLoading) it.fetchDataIfNeeded()
                        } ?: profileViewModel.getUserIdFromSession()
                        removeNoInternetState()
                    }
                    else -> {
                        if (primaryReloadableScreen() == null) {
                            b.showNoInternetState()
                        }
                    }
                }
            }
        }
    }

    /**
     * The blend fraction is abs(verticalOffset) / totalScrollRange: 0 when fully expanded and 1
     * when fully collapsed. For example, a range of 300 and an offset of -150 gives 0.5, halfway
     * between the two colours.
     */
    private fun MaterialToolbar.prepare() {
        configureToolbarNavigation(this)
        // Blend title and icon colours while the app bar collapses
        appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            val titleColor = ColorUtils.blendARGB(
                expandedTitleColor, expandedIconColor,
                abs(verticalOffset).toFloat() / layout.totalScrollRange
            )
            binding?.collapsingToolbar?.setCollapsedTitleTextColor(titleColor)
            val iconTint = ColorUtils.blendARGB(
                collapsedTitleColor, collapsedIconColor,
                abs(verticalOffset).toFloat() / layout.totalScrollRange
            )
            setNavigationIconTint(iconTint)
            // Only the first menu item is tinted. firstOrNull covers callbacks that arrive before
            // the menu has items.
            menu.children.firstOrNull()?.icon?.setTint(iconTint)
        })
        // The first item of the profile menu gets ic_profile_menu wrapped in an InsetDrawable with
        // an inset of 4.toPx() on every side.
        inflateMenu(R.menu.profile)
        menu.children.firstOrNull()?.let { item ->
            item.icon = InsetDrawable(context.drawable(R.drawable.ic_profile_menu), 4.toPx())
        }
        // profile_settings opens the settings screen only when NetworkManager, fetched from the
        // activity through Koin, reports internet. Otherwise it shows a network-error snackbar.
        // That id is always consumed (true); other ids return false.
        setSafeOnMenuItemClickListener {
            when (it.itemId) {
                R.id.profile_settings -> {
                    binding?.let { b ->
                        val context = b.coordinatorLayout.context as? Activity
                        val networkManager: NetworkManager? = context?.get<NetworkManager>()
                        if (networkManager?.isInternetAvailable() == true) {
                            // ?: Unit keeps the branch typed Unit when activity is null.
                            activity?.startActivity(profileSettingsActivityClass) ?: Unit
                        } else {
                            val messageId = b.coordinatorLayout.resources.getString(CoreR.string.network_error)
                            b.coordinatorLayout.makeSnackbar(
                                messageId,
                                CoreR.color.snackbar_text,
                                CoreR.color.snackbar_background,
                                CoreR.drawable.ic_snackbar
                            )?.show()
                        }
                    }
                    true
                }
                else -> {
                    false
                }
            }
        }
    }

    /**
     * The navigation icon opens the edit-profile screen when online, or shows the network-error
     * snackbar otherwise. Its result returns through editProfileLauncher.
     */
    fun configureToolbarNavigation(toolbar: MaterialToolbar) {
        toolbar.setNavigationIcon(R.drawable.ic_add_info)
        // Only the starting tint; the offset listener in prepare() overwrites it as the bar
        // scrolls.
        toolbar.setNavigationIconTint(toolbar.resources.getColor(R.color.toolbar_expanded_color, null))
        toolbar.setNavigationOnClickListener {
            binding?.let { b ->
                val context = b.coordinatorLayout.context as? Activity
                val networkManager: NetworkManager? = context?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    analyticsUtils.track("profileEditProfileTouched")
                    activity?.startActivityForResult(
                        editProfileActivityClass,
                        bundle = Bundle().apply {
                            // With no currentGuest the bundle goes out empty. Otherwise it carries
                            // the avatar URL, letter and palette colour, the last from
                            // guest.id.toInt().
                            profileViewModel.currentGuest?.let { guest ->
                                putString("avatar_url", guest.smallAvatarUrl)
                                putString("avatar_letter", guest.name.leadingPrefixOrFirstChar())
                                putInt("avatar_color", ColorPalette.getPaletteColor(guest.id.toInt()))
                            }
                        },
                        launcher = editProfileLauncher
                    ) ?: Unit
                } else {
                    val messageId = b.coordinatorLayout.resources.getString(CoreR.string.network_error)
                    b.coordinatorLayout.makeSnackbar(
                        messageId,
                        CoreR.color.snackbar_text,
                        CoreR.color.snackbar_background,
                        CoreR.drawable.ic_snackbar
                    )?.show()
                }
            }
        }
    }

    /**
     * The progress bar is laid out between container and the view tagged homeBottomNavigation in
     * the activity's decor view, which may be absent. It is then hidden until onShowLoading.
     */
    fun ProfileCardBinding.prepareUI() {
        toolbar.prepare()
        progressBar?.apply {
            prepareCentered(
                rootView = coordinatorLayout,
                topView = container,
                bottomView = activity?.window?.decorView?.findViewWithTag<View>("homeBottomNavigation"),
                colorRes = R.color.primary_color,
                dimenRes = R.dimen.progress_bar_size
            )
            gone()
        }

        // Opens the album list only when online. Its result goes to albumListLauncher, which
        // navigates to HomeFragment.
        albumData.setSafeOnClickListener {
            binding?.let { b ->
                val context = b.coordinatorLayout.context as? Activity
                val networkManager: NetworkManager? = context?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    activity?.startActivityForResult(
                        AlbumListActivity::class.java,
                        launcher = albumListLauncher
                    )
                        ?: Unit
                } else {
                    val messageId = b.coordinatorLayout.resources.getString(CoreR.string.network_error)
                    b.coordinatorLayout.makeSnackbar(
                        messageId,
                        CoreR.color.snackbar_text,
                        CoreR.color.snackbar_background,
                        CoreR.drawable.ic_snackbar
                    )?.show()
                }
            }
        }

        // Initial title from the activity's album view model; observeAlbumInfo keeps it current.
        binding?.title?.text = homeAlbumTitle()
        // Pull-to-refresh works only while the app bar is fully expanded (offset 0); any collapse
        // disables it.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            swipeRefresh.isEnabled = verticalOffset == 0
        })

        swipeRefresh.apply {
            // When online, it refreshes the container or, before one exists, asks for the session
            // user id. When offline, the spinner stops at once. Otherwise it is stopped by
            // onRefreshFinished or the Error branch of observeProfileState.
            setOnRefreshListener {
                val networkManager: NetworkManager? = (context as? Activity)?.get<NetworkManager>()
                if (networkManager?.isInternetAvailable() == true) {
                    albumContainerFragment?.refresh()
                        ?: profileViewModel.getUserIdFromSession()
                } else {
                    isRefreshing = false
                }
            }
        }
    }

    /**
     * Content with GuestUser fills the header, and UserIdReceived builds the container; other
     * GuestAccess values and other ViewState kinds are ignored. Error stops the spinner and
     * progress bar, then picks a dialog by type. Errors with a code show the block alert.
     * MediaOperationErrorDefault goes to user-not-found handling. MediaErrorWithRetry shows the
     * block alert with hasFatalError(). Anything else shows a generic message dialog.
     */
    fun observeProfileState(viewModel: AlbumContainerController) {
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is ViewState.Content -> {
                    it.value.let { userId ->
                        when (userId) {
                            is GuestAccess.GuestUser -> {
                                bindGuest(userId)
                            }
                            is GuestAccess.UserIdReceived -> {
                                // Each UserIdReceived builds a new container that replaces the
                                // previous one.
                                bindAlbumContainer(userId)
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }
                is ViewState.Error -> {
                    binding?.swipeRefresh?.isRefreshing = false
                    progressBar?.gone()
                    activity?.let { activity ->
                        when (it.error) {
                            is MediaOperationError.MediaOperationErrorWithCode,
                            is MediaErrorResponse.MediaErrorWithCode -> activity.showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass
                            )
                            is MediaOperationError.MediaOperationErrorDefault -> activity.handleUserNotFound(
                                onboardingActivityClass
                            )
                            is MediaErrorResponse.MediaErrorWithRetry -> activity.showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass,
                                profileViewModel.hasFatalError()
                            )
                            else -> activity.messageResDialog()
                        }
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Rewrites the title on every emission; a null album passes three nulls to joinNonEmptyNames.
     */
    fun observeAlbumInfo(viewModel: AlbumViewModel) {
        viewModel.album.observe(viewLifecycleOwner) {
            binding?.title?.text = joinNonEmptyNames(
                it?.title, it?.name, it?.partnerName
            )
        }
    }

    /**
     * Posted onto the coordinator, so it runs after the current message and can read laid-out
     * positions. The no-internet view is removed first so only one overlay shows. It spans from
     * container.y to the y of the view tagged cameraButton, or the coordinator's height when that
     * view is absent.
     */
    private fun ProfileCardBinding.showEmptyState(title: String?, message: String?) {
        coordinatorLayout.run {
            post {
                removeNoInternetState()
                emptyStateView?.let {
                    it.show(
                        showImage = !isWeddingWireForGuestsFlavor,
                        hideImageOnLowDensity = true,
                        title = title,
                        subtitle = message,
                        container = this,
                        top = container.y,
                        bottom = (activity?.window?.decorView?.findViewWithTag<View>("cameraButton")?.y
                            ?: height).toFloat(),
                        paddingTop = resources.getDimension(R.dimen.empty_state_top_margin).toInt()
                    )
                }
            }
        }
    }

    /**
     * Removing a view that isn't a child leaves the coordinator unchanged, so callers may call
     * this and removeEmptyState freely.
     */
    private fun removeNoInternetState() {
        binding?.coordinatorLayout?.removeView(noInternetView)
    }

    /**
     * Mirrors showEmptyState with the overlays swapped. It uses the same vertical bounds and no
     * title, message or top padding.
     */
    private fun ProfileCardBinding.showNoInternetState() {
        coordinatorLayout.run {
            post {
                removeEmptyState()
                noInternetView?.let {
                    it.show(
                        showImage = !isWeddingWireForGuestsFlavor,
                        hideImageOnLowDensity = true,
                        container = this,
                        top = container.y,
                        bottom = (activity?.window?.decorView?.findViewWithTag<View>("cameraButton")?.y
                            ?: height).toFloat()
                    )
                }
            }
        }
    }

    /**
     * Each new load clears the overlays only while isLoading is true. Loading sets the swipe
     * trigger distance to getMaxItemCount(), and finishing it sets getMinItemCount().
     * onShowEmptyState raises isLoading before deferring its work to a coroutine. onHideEmptyState
     * lowers it and clears both overlays immediately.
     */
    fun subscribeAlbumContainerEvents(owner: LifecycleOwner) {
        owner.collectFromAlbumContainer(onShowLoading = {
            if (isLoading) {
                removeNoInternetState()
                removeEmptyState()
            }
            progressBar?.visible()
            binding?.swipeRefresh?.setDistanceToTriggerSync(getMaxItemCount())
        }, onHideLoading = {
            progressBar?.gone()
            binding?.swipeRefresh?.setDistanceToTriggerSync(getMinItemCount())
        }, onRefreshFinished = {
            binding?.swipeRefresh?.isRefreshing = false
        }, onShowEmptyState = { title, message ->
            isLoading = true
            owner.lifecycleScope.launchWhenCreated {
                // isLoading is checked again inside the coroutine because onHideEmptyState may set
                // it false before the deferred block runs. In that case nothing is shown and only
                // the event is tracked.
                if (isLoading && context?.isValid() == true) {
                    // The app bar is expanded first so the overlay's top (container.y) is measured
                    // with the header open.
                    binding?.let { b ->
                        b.appBarLayout.expandAppBar()
                        // takeIf yields null when offline, which swaps the empty state for the
                        // no-internet overlay.
                        networkManager.takeIf { it.isInternetAvailable() }?.let {
                            b.showEmptyState(title, message)
                        } ?: b.showNoInternetState()
                    }
                } else {
                    // This event is only tracked; no overlay is shown.
                    analyticsUtils.track("album_container_show_empty_state_invalid_context")
                }
            }
        }, onHideEmptyState = {
            isLoading = false
            removeEmptyState()
            removeNoInternetState()
        })
    }

    /**
     * Fills the header from the guest: avatar coloured by id.toInt(), name in both the collapsing
     * title and nameView, and the photo and video counts.
     */
    private fun bindGuest(it: GuestAccess.GuestUser) {
        binding?.let { b ->
            it.guest.apply {
                b.avatar.showContent(
                    smallAvatarUrl, name.leadingPrefixOrFirstChar(), ColorPalette.getPaletteColor(
                        id.toInt()
                    )
                )
                b.collapsingToolbar.title = name
                b.nameView.text = name
                // The singular string is used only when the count is exactly 1; any other count, 0
                // included, takes the plural. For example, numPhotos 1 gives photo and 3 gives
                // photos.
                b.dateView.text =
                    "${String(Character.toChars(0x1F4F7))} $numPhotos ${if (numPhotos.toInt() == 1) getString(
                        R.string.photo
                    ) else getString(
                        R.string.photos
                    )}"
                b.statusView.text =
                    "${String(Character.toChars(0x1F4F9))} $numVideos ${if (numVideos.toInt() == 1) getString(
                        R.string.video
                    ) else getString(
                        R.string.videos
                    )}"
                // The divider shows only after a guest has been bound.
                b.verticalDivider.visible()
            }
        }
    }

    /**
     * Skipped while detached or without a view. The container gets profileViewModel.userId, not
     * the received event. The field is assigned before the replace, so primaryReloadableScreen can
     * find the container. childFragmentManager nests the container's lifecycle inside this
     * fragment's.
     */
    private fun bindAlbumContainer(userIdReceived: GuestAccess.UserIdReceived) {
        if (activity != null) {
            binding?.container?.let {
                AlbumContainerFragment.newInstance(
                    userId = profileViewModel.userId,
                    resetFilterKeys = listOf(
                        "profileGridFilterTouched",
                        "profileBigPhotosFilterTouched",
                        "profileActivityFilterTouched"
                    ),
                    hasUserContainerPersistence = hasUserContainerPersistence,
                    outputConfig = AlbumContainerOutputConfig(
                        AlbumContainerEvents.ScreenOrigin.OWN_USER_PROFILE,
                        eventsFlow
                    )
                ).let { albumContainer ->
                    albumContainerFragment = albumContainer
                    it.replaceFragment(
                        fragment = albumContainer,
                        fragmentManager = childFragmentManager
                    )
                }
            }
        }
    }
}
