/*
 * Shows the profile of a guest or user passed in through intent extras: a header with avatar, name
 * and media counts, and an album container fragment below it. onCreate inflates the binding,
 * prepares the header and toolbar, gives the view model the profile id and asks it for guest info.
 * The view model's state then either fills the header and embeds the fragment, switches the block
 * title, or picks an error reaction. The navigation icon opens an action sheet whose items lead to
 * confirmation dialogs that call the view model. Shared flags (isBlockTitleVisible, isGuestMode,
 * selectedGuestId, syncEnabled) are written by state and fragment callbacks and read by the menu,
 * toolbar tinting and network handling.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.app.Activity
import android.content.DialogInterface
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import album.media.AlbumContainerObserver
import media.AlbumPageRefresher
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.core.domain.album.domain.entities.UserStatus
import com.lorlera.android.core.ui.views.hidden.HiddenContentView
import com.lorlera.android.features.feature.album.presentation.fragments.AlbumContainerFragment
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerOutputConfig
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString
import com.bravatec.android.lib.android.extensions.absolutPrimaryNavigationFragment
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.prepareCentered
import com.bravatec.android.lib.android.extensions.setSafeOnMenuItemClickListener
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.capitalize
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds as StringResIds
import app.binding.ProfileHeaderBinding
import app.colors.ColorPalette
import app.helpers.leadingPrefixOrFirstChar
import app.helpers.showMessageResDialog
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import media.MediaErrorResponse
import media.MediaFailureResponse
import media.MediaOperationError
import media.SelectorItem
import app.navigation.SessionNavigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import res.ColorIds
import res.DimenIds
import res.DrawableIds
import res.MenuIds
import res.ResourceIds
import res.StringIds
import app.toolbar.ToolbarHost
import app.ui.makeSnackbar
import app.ui.replaceFragment
import app.ui.showToast
import guest.state.GuestAccess
import app.profile.viewmodel.ProfileViewModel
import app.profile.viewmodel.ProfileViewModelImpl
import app.picker.EmptyStateView
import app.picker.ItemPickerSheet
import app.picker.NoInternetView

class ProfileActivity : AppCompatActivity(), ToolbarHost, SessionNavigator, AlbumContainerObserver {

    /**
     * Assigned in onCreate before prepareUI runs; every later view access goes through it, so
     * reading it earlier throws.
     */
    lateinit var viewBinding: ProfileHeaderBinding
    /**
     * Mirrors whether blockTitle is shown; buildUserActions reads it to offer unblock (id 0) when
     * true and block (id 1) when false.
     */
    private var isBlockTitleVisible = false
    /**
     * Taken from content.userId in bindGuestHeader and compared with the shown guest's id to
     * decide the navigation icon and its tint.
     */
    private var selectedGuestId: String? = null
    /**
     * Taken from content.enabled; gates the block/unblock sheet item and the navigation icon
     * tinting.
     */
    private var isGuestMode: Boolean = false
    /**
     * Set only in bindGuestHeader, so it stays null until the first GuestUser content arrives;
     * until then refresh and reconnect fall back to viewModel.getGuestInfo().
     */
    private var albumContainerFragment: AlbumContainerFragment? = null
    val viewModel: ProfileViewModel by viewModel<ProfileViewModelImpl>()
    override val isExpanded: Boolean = true
    /**
     * Lazy so the binding is resolved on first use, which happens after onCreate has assigned
     * viewBinding.
     */
    override val appBarLayout: AppBarLayout by lazy { viewBinding.appBarLayout }
    /**
     * Activity classes resolved by Koin qualifier and handed to the block alert and user-not-found
     * handlers.
     */
    private val albumListActivityClass: Class<out Activity> by inject(named("albumListActivity"))
    private val onboardingActivityClass: Class<out Activity> by inject(named("onboardingActivity"))
    private val networkManager: NetworkManager by inject()
    private val networkStatusLiveData: NetworkStatusLiveData by inject()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val isWeddingWireFlavor: Boolean by inject(named("isWeddingWireForGuestsFlavor"))
    val isUgcControlEnabled: Boolean by inject(named("isUgcControlEnabled"))
    private val hasUserContainerPersistence: Boolean by inject(named("hasUserContainerPersistence"))

    /**
     * Starts true so the first offset event that is not fully collapsed takes the expanded branch
     * once and clears the collapsed title.
     */
    private var isTitleCollapsed = true
    /**
     * -1 means not measured yet; filled from the first offset event's totalScrollRange. Example:
     * range 300 and offset -300 add to 0, which counts as fully collapsed.
     */
    private var toolbarScrollRange = -1
    /**
     * Uses the typed getParcelableExtra on Tiramisu and newer, otherwise the untyped call with a
     * safe cast; null when the extra is missing or of another type.
     */
    val user: User? by lazy {
        if (isTiramisuOrGreater()) {
            intent.getParcelableExtra("BUNDLE_USER", User::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("BUNDLE_USER") as? User
        }
    }
    /**
     * Read the same way as user but from "BUNDLE_GUEST"; prepareUI prefers it over user for the
     * header.
     */
    val guest: Guest? by lazy {
        if (isTiramisuOrGreater()) {
            intent.getParcelableExtra("BUNDLE_GUEST", Guest::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("BUNDLE_GUEST") as? Guest
        }
    }

    /**
     * Overlay views are created once and reused, so the removeView calls target the same instances
     * that show() attached.
     */
    private val progressBar: ProgressBar by lazy {
        ProgressBar(this)
    }

    private val emptyStateView: EmptyStateView by lazy {
        EmptyStateView(this)
    }

    /**
     * Set true when the empty state is shown and false when it is hidden; while false, loading
     * keeps the overlays and reconnecting skips fetchDataIfNeeded.
     */
    var syncEnabled: Boolean = true

    private val noInternetView: NoInternetView by lazy {
        NoInternetView(this)
    }

    val hiddenContentView: HiddenContentView by lazy {
        HiddenContentView(this)
    }
    /**
     * The same flow is passed into the fragment's output config in bindGuestHeader.
     */
    override val eventsFlow: SharedFlow<AlbumContainerEvents> by inject(named("albumContainerEventsFlow"))

    /**
     * Matches the origin given to AlbumContainerOutputConfig, so both sides use GUEST_PROFILE.
     */
    override val containerInstance: AlbumContainerEvents.ScreenOrigin by lazy {
        AlbumContainerEvents.ScreenOrigin.GUEST_PROFILE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ProfileHeaderBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
        prepareUI(binding)

        // The user's id takes priority, then the guest's id, then an empty string.
        viewModel.userId = user?.id?.toString() ?: guest?.id ?: ""
        viewModel.getGuestInfo()
        observeViewState(viewModel)
        // With no user the elvis yields true and the flag becomes false; with a user it is true
        // only when hasValidStatus() is false.
        isBlockTitleVisible = !(user?.hasValidStatus() ?: true)

        // These subscriptions start after the view model request, and all are tied to this
        // activity's lifecycle.
        observeNetworkStatus()
        subscribeToGuestsVisibilityFlow()
        setupLifecycleCallbacks(this)
    }

    /**
     * Detaches this activity from the injected network LiveData before the base class tears down.
     */
    override fun onDestroy() {
        networkStatusLiveData.removeObserver(this)
        super.onDestroy()
    }

    /**
     * Content is dispatched on its GuestAccess subtype; Error first stops the refresh spinner and
     * progress bar, then picks a reaction by error type; any other state is ignored.
     */
    private fun observeViewState(viewModel: ProfileViewModel) {
        viewModel.stateLiveData.observe(this) { state ->
            when (state) {
                is ViewState.Content -> {
                    when (val content = state.value) {
                        is GuestAccess.GuestUser -> bindGuestHeader(content)
                        is GuestAccess.GuestLocked -> showBlockTitle(content)
                        is GuestAccess.GuestUnlocked -> hideBlockTitle(content)
                        is GuestAccess.GuestReported -> showSnackbarError(content)
                    }
                }
                is ViewState.Error -> {
                    viewBinding.swipeRefreshLayout.isRefreshing = false
                    progressBar.gone()

                    // Errors with a code lead to the block alert, the default operation error
                    // counts as user not found, retry errors pass hasFatalError(), code failures
                    // are ignored, and anything else shows a generic message dialog.
                    when (state.error) {
                        is MediaOperationError.MediaOperationErrorWithCode,
                        is MediaErrorResponse.MediaErrorWithCode -> {
                            showBlockAlert(albumListActivityClass, onboardingActivityClass)
                        }
                        is MediaOperationError.MediaOperationErrorDefault -> {
                            handleUserNotFound(onboardingActivityClass)
                        }
                        is MediaErrorResponse.MediaErrorWithRetry -> {
                            showBlockAlert(
                                albumListActivityClass,
                                onboardingActivityClass,
                                this.viewModel.hasFatalError()
                            )
                        }
                        is MediaFailureResponse.MediaFailureWithCode -> {
                            // Do nothing
                        }
                        else -> showMessageResDialog()
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Hides the title and records it, so the next action sheet offers block instead of unblock.
     */
    fun hideBlockTitle(content: GuestAccess.GuestUnlocked) {
        viewBinding.blockTitle.gone()
        isBlockTitleVisible = false
    }

    /**
     * Shows the title and records it, so the next action sheet offers unblock.
     */
    fun showBlockTitle(content: GuestAccess.GuestLocked) {
        viewBinding.blockTitle.visible()
        isBlockTitleVisible = true
    }

    /**
     * The items are rebuilt on every call, so labels and ids follow the current flags; each branch
     * resolves the target id with the same priority as onCreate.
     */
    fun showUserActionsSheet() {
        // Action ids: 0 unblock, 1 block, 4 remove, 5 hide, 6 unhide
        ItemPickerSheet.newInstance("", buildUserActions()) { item ->
            when (item.id) {
                // The raw id is forwarded; showActionDialog treats 1 as block and any other value
                // as unblock.
                0, 1 -> {
                    val actionId = item.id
                    val id = user?.id?.toString() ?: guest?.id ?: ""
                    showActionDialog(actionId, id)
                }
                4 -> {
                    val id = user?.id?.toString() ?: guest?.id ?: ""
                    showRemoveGuestDialog(id)
                }
                // Ids 5 and 6 lead to the same dialog. Whether it hides or unhides is decided from
                // viewModel.isCurrentGuestHidden(), not from the item id.
                5, 6 -> {
                    val id = user?.id?.toString() ?: guest?.id ?: ""
                    showConfirmDialog(id, viewModel.isCurrentGuestHidden())
                }
            }
        }.show(supportFragmentManager, "user_actions")
    }

    /**
     * Title, message and button text all switch on actionType == 1, while the positive click
     * switches on actionType == 0. Example: 1 gives the block texts and calls lockGuest; 0 gives
     * the unblock texts and calls unlockGuest.
     */
    fun showActionDialog(actionType: Int, userId: String) {
        val titleRes = when (actionType) {
            1 -> StringIds.blockGuest
            else -> StringIds.unblockGuest
        }

        val messageRes = when (actionType) {
            1 -> StringIds.blockGuestMessage
            else -> StringIds.unblockGuestMessage
        }

        val positiveTextRes = when (actionType) {
            1 -> StringIds.blockAction
            else -> StringIds.unblockAction
        }

        buildAlertDialog(
            getString(titleRes),
            getString(messageRes),
            negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                dialog.dismiss()
            },
            positiveButton = AlertDialogButton(positiveTextRes) { dialog, _ ->
                if (actionType == 0) {
                    viewModel.unlockGuest(userId)
                } else {
                    viewModel.lockGuest(userId)
                }
                dialog.dismiss()
            },
        ).show()
    }

    /**
     * Posted to the container so its height and the fragment container's y are read after layout.
     * The no-internet overlay is removed first so only one overlay shows. Null title or subtitle
     * fall back to default strings, and the height passed is the container's minus 24dp in pixels.
     */
    fun showEmptyState(
        viewBinding: ProfileHeaderBinding,
        title: String? = null,
        subtitle: String? = null
    ) {
        val container = viewBinding.coordinatorLayout
        container.post {
            removeNoInternetView()
            emptyStateView.show(
                !isWeddingWireFlavor,
                true,
                title ?: getString(StringIds.emptyStateTitle),
                subtitle ?: getString(StringIds.emptyStateSubtitle),
                container,
                viewBinding.container.y,
                (container.height - 24.toPx()).toFloat(),
                container.resources.getDimension(DimenIds.contentBottomMargin).toInt(),
            )
        }
    }

    /**
     * Posted for the same layout reason; the bottom margin is the sum of two dimensions truncated
     * to int, and the overlay's callback finishes the activity.
     */
    fun showHiddenContentView(viewBinding: ProfileHeaderBinding) {
        val container = viewBinding.coordinatorLayout
        container.post {
            hiddenContentView.show(
                container,
                viewBinding.container.y,
                container.height.toFloat(),
                HiddenContentView.ContentType.USER,
                (container.resources.getDimension(DimenIds.contentBottomMargin) +
                    container.resources.getDimension(DimenIds.hiddenContentMargin)).toInt(),
                { finish() },
                true,
                false,
            )
        }
    }

    /**
     * The title joins the capitalized delete label and the user noun; the message formats both
     * words into a template; confirmation goes to onRemoveGuestConfirmed.
     */
    fun showRemoveGuestDialog(id: String) {
        buildAlertDialog(
            getString(StringIds.deleteAction).capitalize + " " + getString(StringIds.userNoun),
            getString(
                StringIds.confirmActionMessage,
                getString(StringIds.deleteAction),
                getString(StringIds.userNoun)
            ),
            negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                dialog.dismiss()
            },
            positiveButton = AlertDialogButtonWithString(
                getString(StringIds.deleteAction).capitalize
            ) { dialog, _ ->
                onRemoveGuestConfirmed(id, dialog)
            },
        ).show()
    }

    /**
     * NetworkManager is fetched from Koin through the container's Activity context; if that cast
     * fails or there is no connection, a snackbar is shown instead of calling reportGuest. The
     * dialog is dismissed either way.
     */
    private fun onRemoveGuestConfirmed(id: String, dialog: DialogInterface) {
        val container = viewBinding.coordinatorLayout
        val manager = (container.context as? Activity)?.get<NetworkManager>()
        if (manager != null && manager.isInternetAvailable()) {
            viewModel.reportGuest(id)
        } else {
            viewBinding.root.makeSnackbar(
                container.resources.getString(StringResIds.noConnection),
                ColorResIds.snackbarText,
                ColorResIds.snackbarBackground,
                MipmapResIds.snackbarIcon,
            )?.show()
        }
        dialog.dismiss()
    }

    /**
     * isBlocked selects the unhide label over the hide label, and the same word appears in the
     * title, the message and the positive button.
     */
    fun showConfirmDialog(id: String, isBlocked: Boolean) {
        buildAlertDialog(
            (getString(StringIds.unhideLabel).takeIf { isBlocked } ?: getString(StringIds.hideLabel)).capitalize +
                " " + getString(StringIds.userNoun),
            getString(
                StringIds.confirmActionMessage,
                getString(StringIds.unhideLabel).takeIf { isBlocked } ?: getString(StringIds.hideLabel),
                getString(StringIds.userNoun)
            ),
            negativeButton = AlertDialogButton(StringIds.cancel) { dialog, _ ->
                dialog.dismiss()
            },
            positiveButton = AlertDialogButtonWithString(
                (getString(StringIds.unhideLabel).takeIf { isBlocked } ?: getString(StringIds.hideLabel)).capitalize
            ) { dialog, _ ->
                onDeleteGuestConfirmed(isBlocked, id, dialog)
            },
        ).show()
    }

    /**
     * Same connectivity check as removal; isBlocked true calls unhideGuest, otherwise hideGuest,
     * and the dialog always closes.
     */
    private fun onDeleteGuestConfirmed(isBlocked: Boolean, id: String, dialog: DialogInterface) {
        val container = viewBinding.coordinatorLayout
        val manager = (container.context as? Activity)?.get<NetworkManager>()
        if (manager != null && manager.isInternetAvailable()) {
            if (isBlocked) viewModel.unhideGuest(id) else viewModel.hideGuest(id)
        } else {
            viewBinding.root.makeSnackbar(
                container.resources.getString(StringResIds.noConnection),
                ColorResIds.snackbarText,
                ColorResIds.snackbarBackground,
                MipmapResIds.snackbarIcon,
            )?.show()
        }
        dialog.dismiss()
    }

    /**
     * The message formats the capitalized user noun and a detail string, then goes to showToast
     * inside the snackbar container view.
     */
    fun showSnackbarError(content: GuestAccess.GuestReported) {
        val message = getString(
            StringIds.reportedMessage,
            getString(StringIds.userNoun).capitalize,
            getString(StringIds.reportedDetail)
        )
        val container = findViewById<View>(ResourceIds.snackbarContainer)

        showToast(message, container as FrameLayout)
    }

    /**
     * removeView leaves the layout unchanged when the overlay is not attached, so this is safe to
     * call repeatedly.
     */
    fun removeEmptyStateView() {
        viewBinding.coordinatorLayout.removeView(emptyStateView)
    }

    private fun removeNoInternetView() {
        viewBinding.coordinatorLayout.removeView(noInternetView)
    }

    /**
     * Mirrors showEmptyState: posted until after layout, and it removes the empty-state overlay
     * before attaching the no-internet one.
     */
    fun showNoInternetState(viewBinding: ProfileHeaderBinding) {
        val container = viewBinding.coordinatorLayout
        container.post {
            removeEmptyStateView()
            noInternetView.show(
                !isWeddingWireFlavor,
                true,
                container,
                viewBinding.container.y,
                container.height.toFloat(),
            )
        }
    }

    /**
     * Fills the header from the loaded guest, then replaces the fragment container with a new
     * album container. The avatar fallback uses leadingPrefixOrFirstChar of the name and a palette
     * colour picked from the guest id parsed as an Int.
     */
    private fun bindGuestHeader(content: GuestAccess.GuestUser) {
        val binding = viewBinding
        val guest = content.guest

        binding.avatar.showContent(
            guest.smallAvatarUrl,
            guest.name.leadingPrefixOrFirstChar(),
            ColorPalette.getPaletteColor(guest.id.toInt())
        )
        binding.userName.text = guest.name
        // The singular string is used only when the count is exactly 1: 1 gives "photo", while 0
        // or 2 give "photos". The prefix is one character built from a code point.
        binding.photosCount.text =
            "${String(Character.toChars(0x1F4F7))} ${guest.numPhotos} ${getString(
                StringIds.photo.takeIf {
                    guest.numPhotos.toInt() == 1
                } ?: StringIds.photos)}"
        binding.videosCount.text =
            "${String(Character.toChars(0x1F4F9))} ${guest.numVideos} ${getString(
                StringIds.video.takeIf {
                    guest.numVideos.toInt() == 1
                } ?: StringIds.videos)}"
        binding.verticalDivider.visible()
        // The title is shown only when the guest's valid field equals UserStatus.INVALID's value,
        // which overrides any earlier value of the flag.
        isBlockTitleVisible = guest.valid == UserStatus.INVALID.value
        binding.blockTitle.visibleOrGone(isBlockTitleVisible)
        selectedGuestId = content.userId
        isGuestMode = content.enabled
        // The navigation icon, which opens the action sheet, is installed only when content.userId
        // differs from the loaded guest's id.
        if (selectedGuestId != content.guest.id) {
            setNavigationIcon(binding.toolbar)
        }

        // A new fragment is created on every GuestUser content and replaces the previous one; the
        // stored reference drives refresh and primaryNavigationFragment.
        val userGuestId = user?.id?.toString() ?: this.guest?.id ?: ""
        val containerFragment = AlbumContainerFragment.newInstance(
            userGuestId = userGuestId,
            listeners = listOf(
                "profileGridFilterTouched",
                "profileBigPhotosFilterTouched",
                "profileActivityFilterTouched"
            ),
            enablePersistence = hasUserContainerPersistence,
            outputConfig = AlbumContainerOutputConfig(
                AlbumContainerEvents.ScreenOrigin.GUEST_PROFILE,
                eventsFlow
            ),
        ).also {
            albumContainerFragment = it
        }

        binding.container.replaceFragment(containerFragment, supportFragmentManager)
    }

    /**
     * On connect, an existing page refetches only while syncEnabled is true; without a page, guest
     * info is reloaded, and the no-internet overlay is removed. On disconnect, the overlay is
     * shown only when no page exists, so loaded content stays visible.
     */
    private fun observeNetworkStatus() {
        networkStatusLiveData.observeNetworkStatus(this) { connected ->
            val binding = viewBinding
            if (connected) {
                val fragment = primaryNavigationFragment
                if (fragment != null) {
                    if (syncEnabled) fragment.fetchDataIfNeeded()
                } else {
                    viewModel.getGuestInfo()
                }

                removeNoInternetView()
            } else if (primaryNavigationFragment == null) {
                showNoInternetState(binding)
            }
        }
    }

    /**
     * The title comes from the user's name. The first menu item's icon is wrapped with a 6dp
     * inset; menuBack finishes the activity and any other item returns false so it is left
     * unhandled.
     */
    private fun setupToolbar(toolbar: MaterialToolbar) {
        configureToolbar(toolbar, user?.name)

        toolbar.inflateMenu(MenuIds.moreMenu)
        toolbar.menu.children.firstOrNull()?.icon =
            InsetDrawable(drawable(DrawableIds.menuIcon), 6.toPx())

        toolbar.setSafeOnMenuItemClickListener { item ->
            when (item.itemId) {
                ResourceIds.menuBack -> {
                    finish()
                    true
                }
                else -> {
                    false
                }
            }
        }

        addScrollListener(toolbar)
    }

    /**
     * repeatOnLifecycle(CREATED) starts a new collector each time the lifecycle reaches CREATED
     * and cancels it when the lifecycle drops below that state on destroy.
     */
    private fun subscribeToGuestsVisibilityFlow() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                GuestVisibilityFlowCollector(this@ProfileActivity).stage()
            }
        }
    }

    /**
     * verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. At full
     * collapse the name becomes the title and icons take the collapsed tint; on leaving collapse
     * the expanded tint is applied once, because isTitleCollapsed stops the work repeating for
     * intermediate offsets.
     */
    private fun onAppBarOffsetChanged(
        toolbar: MaterialToolbar,
        appBarLayout: AppBarLayout?,
        verticalOffset: Int
    ) {
        // If the app bar or its range is not available the sentinel stays -1 and the next event
        // tries again.
        if (toolbarScrollRange == -1) {
            toolbarScrollRange = appBarLayout?.totalScrollRange ?: -1
        }

        val collapsingToolbar = viewBinding.collapsingToolbarLayout
        if (toolbarScrollRange + verticalOffset == 0) {
            collapsingToolbar.title = viewBinding.userName.text ?: ""
            // Navigation is tinted only in guest mode and when the shown id differs from
            // selectedGuestId, the same condition that installed the icon; with no guest the user
            // id is compared as a string, which is "null" when user is also absent.
            if (isGuestMode) when (val guestId = guest?.id) {
                null -> if (user?.id.toString() != selectedGuestId) setNavigationTint(
                    toolbar,
                    ColorIds.collapsedTint
                )
                else -> if (guestId != selectedGuestId) setNavigationTint(
                    toolbar,
                    ColorIds.collapsedTint
                )
            }
            setMenuIconTint(toolbar, ColorIds.collapsedTint)

            isTitleCollapsed = true
        } else if (isTitleCollapsed) {
            setMenuIconTint(toolbar, ColorIds.expandedTint)
            if (isGuestMode) when (val guestId = guest?.id) {
                null -> if (user?.id.toString() != selectedGuestId) setNavigationTint(
                    toolbar,
                    ColorIds.expandedTint
                )
                else -> if (guestId != selectedGuestId) setNavigationTint(
                    toolbar,
                    ColorIds.expandedTint
                )
            }
            collapsingToolbar.title = ""

            isTitleCollapsed = false
        }
    }

    /**
     * Hands UI handlers to collectFromAlbumContainer. Loading clears overlays only while
     * syncEnabled is true and swaps the swipe trigger distance between getMaxItemCount() and
     * getMinItemCount(). The empty-state show and hide handlers also flip syncEnabled, and the
     * show handler waits until the lifecycle is at least CREATED.
     */
    private fun setupLifecycleCallbacks(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.collectFromAlbumContainer(
            onShowLoading = {
                if (syncEnabled) {
                    removeNoInternetView()
                    removeEmptyStateView()
                }

                progressBar.visible()
                viewBinding.swipeRefreshLayout.setDistanceToTriggerSync(getMaxItemCount())
            },
            onHideLoading = {
                progressBar.gone()
                viewBinding.swipeRefreshLayout.setDistanceToTriggerSync(getMinItemCount())
            },
            onRefreshFinished = {
                viewBinding.swipeRefreshLayout.isRefreshing = false
            },
            onShowEmptyState = { title, subtitle ->
                syncEnabled = true
                lifecycleOwner.lifecycleScope.launchWhenCreated {
                    showEmptyState(viewBinding, title, subtitle)
                }
            },
            onHideEmptyState = {
                syncEnabled = false
                val container = viewBinding.coordinatorLayout
                container.removeView(emptyStateView)
                container.removeView(hiddenContentView)
            }
        )
    }

    /**
     * Null when there is no container fragment yet or its primary navigation fragment is not an
     * AlbumPageRefresher.
     */
    private val primaryNavigationFragment: AlbumPageRefresher?
        get() = albumContainerFragment?.absolutPrimaryNavigationFragment as? AlbumPageRefresher

    /**
     * Only the first menu item's icon is tinted; the colour is resolved without a theme.
     */
    fun setMenuIconTint(toolbar: MaterialToolbar, colorRes: Int) {
        toolbar.menu.children.firstOrNull()?.icon?.apply {
            setTint(toolbar.resources.getColor(colorRes, null))
        }
    }

    fun setNavigationTint(toolbar: MaterialToolbar, colorRes: Int) {
        toolbar.setNavigationIconTint(toolbar.resources.getColor(colorRes, null))
    }

    /**
     * Installs the back drawable, but clicking it opens the user action sheet rather than closing
     * the screen.
     */
    private fun setNavigationIcon(toolbar: MaterialToolbar) {
        toolbar.setNavigationIcon(DrawableIds.back)
        toolbar.setNavigationIconTint(toolbar.resources.getColor(ColorIds.navigationIconTint, null))
        toolbar.setNavigationOnClickListener {
            showUserActionsSheet()
        }
    }

    /**
     * Each call adds another listener; setupToolbar is the single caller.
     */
    fun addScrollListener(toolbar: MaterialToolbar) {
        appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(toolbar, appBarLayout, verticalOffset)
        }
    }

    /**
     * Centers the progress bar below the app bar and hides it. The header is prefilled from the
     * guest, or from the user when there is no guest, before view model content arrives. Swipe
     * refresh is enabled only while the app bar is fully expanded (offset 0).
     */
    fun prepareUI(binding: ProfileHeaderBinding) {
        setupToolbar(binding.toolbar)

        val bar = progressBar
        bar.prepareCentered(
            binding.coordinatorLayout,
            topView = binding.appBarLayout,
            colorRes = ColorIds.collapsedTint,
            dimenRes = DimenIds.progressBarSize
        )
        bar.gone()

        val guest = guest
        if (guest != null) {
            binding.avatar.imageUrl = guest.smallAvatarUrl
            binding.userName.text = guest.name
        } else {
            val user = user
            if (user != null) {
                binding.avatar.imageUrl = user.avatarUrl
                binding.userName.text = user.name
            }
        }
        binding.blockTitle.visibleOrGone(isBlockTitleVisible)
        binding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefreshLayout.isEnabled = verticalOffset == 0
        }

        val swipeRefreshLayout = binding.swipeRefreshLayout
        // When online it refreshes the fragment, or reloads guest info if there is none yet; when
        // offline it stops the spinner at once so it does not spin forever.
        swipeRefreshLayout.setOnRefreshListener {
            val manager = (swipeRefreshLayout.context as? Activity)?.get<NetworkManager>()
            if (manager != null && manager.isInternetAvailable()) {
                val fragment = albumContainerFragment
                if (fragment != null) {
                    fragment.refresh()
                } else {
                    viewModel.getGuestInfo()
                }
            } else {
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    /**
     * In guest mode, adds block or unblock based on isBlockTitleVisible. With UGC control enabled,
     * adds remove (4) and a hide item whose label and id both follow isCurrentGuestHidden():
     * hidden gives the unhide label with 6, otherwise hide with 5. With both flags off the list is
     * empty.
     */
    fun buildUserActions(): List<SelectorItem> = mutableListOf<SelectorItem>().apply {

        if (isGuestMode) {
            val selectorItem = if (isBlockTitleVisible) SelectorItem(getString(StringIds.unblockGuest), 0)
            else SelectorItem(getString(StringIds.blockGuest), 1)
            add(selectorItem)
        }

        if (isUgcControlEnabled) {
            add(SelectorItem(getString(StringIds.deleteAction).capitalize + " " + getString(StringIds.userNoun), 4))
            val hideText = getString(StringIds.unhideLabel).takeIf { viewModel.isCurrentGuestHidden() }
                ?: getString(StringIds.hideLabel)

            add(
                SelectorItem(
                    "${hideText.capitalize} ${getString(StringIds.userNoun)}",
                    6.takeIf { viewModel.isCurrentGuestHidden() } ?: 5
                )
            )
        }
    }

    /**
     * Delegates logout to the view model.
     */
    override fun logOut() {
        viewModel.logOut()
    }
}
