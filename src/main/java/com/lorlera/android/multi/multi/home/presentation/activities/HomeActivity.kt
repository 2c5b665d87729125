/*
 * Hosts the main screen: a bottom navigation bar whose menu items swap fragments inside a nav host
 * container, plus a button that opens a camera activity. onCreate wires the pieces in order:
 * intent handling, view binding, tab navigation, network and view-state observers, then user
 * loading and the notification permission check. The view model keeps a message string that, when
 * the device is online, is loaded as the image of the user profile menu item; a user-info error
 * puts the default drawable back. Incoming intents go to an injected navigator both on create and
 * on each new intent, which may open a change-password activity or switch album and restart this
 * activity.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorlera.android.feature.web.presentation.fragments.WebsiteFragment
import com.lorlera.android.features.feature.album.presentation.fragments.HomeFragment
import com.lorlera.android.multi.multi.home.presentation.fragments.GuestsFragment
import com.lorlera.android.multi.multi.home.presentation.fragments.UserFragment
import com.lorlera.android.multi.multi.home.presentation.model.BottomNavigationTabItem
import com.bravatec.android.lib.android.classes.ContractData
import com.bravatec.android.lib.android.extensions.BorderIconOptions
import com.bravatec.android.lib.android.extensions.createDestination
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.loadImage
import com.bravatec.android.lib.android.extensions.navigateTo
import com.bravatec.android.lib.android.extensions.observeActivityResult
import com.bravatec.android.lib.android.extensions.prepareNavigationGraph
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.startActivityForResult
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.managers.PermissionsManager
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import app.binding.HostLayoutBinding
import guest.state.GuestAccess
import guest.state.GuestState
import app.home.presentation.HomeViewModel
import app.home.presentation.ViewStateContract
import app.language2.LanguageAware
import listeners.IntentListener
import listeners.StringMessageListener
import listeners.VoidListener
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.named
import resources.DrawableResIds
import resources.NavGraphIds
import app.resources3.ResourceIds
import app.review.ReviewManager
import app.session.ExternalNavigator
import app.resources.primary.ColorResIds
import app.resources.primary.MipmapResIds
import app.resources.primary.PluralResIds
import app.ui.makeSnackbar
import app.ui.showErrorToast

class HomeActivity :
    AppCompatActivity(),
    PermissionsManager,
    VoidListener,
    StringMessageListener,
    LanguageAware {
    /**
     * Assigned in onCreate before any observer is attached, because the network, view-state and
     * result callbacks all read it.
     */
    private lateinit var viewBinding: HostLayoutBinding
    /**
     * Built when the activity is constructed, registered in onCreate and unregistered in
     * onDestroy.
     */
    override val languageReceiver: BroadcastReceiver = createRecreateReceiver()

    private val networkStatusLiveData: NetworkStatusLiveData by inject()

    private val homeViewModel: ViewStateContract by viewModel<HomeViewModel>()
    private val analyticsUtils: AnalyticsUtils by inject()
    private val settingsProvider: ExternalNavigator by inject()
    /**
     * The camera and change-password activity classes are resolved from Koin by their named
     * qualifiers, so the qualifier strings must match the module definitions.
     */
    private val cameraActivityClass: Class<out Activity> by inject(
        named("cameraActivity"),
    )
    private val changePasswordActivityClass: Class<out Activity> by inject(named("changePasswordActivity"))

    private val reviewManager: ReviewManager by inject()

    /**
     * Resolved on first use from the inflated layout and throws when the container is missing or
     * is not a NavHostFragment, so it must not be touched before setContentView in onCreate.
     */
    private val navHostFragment: NavHostFragment by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(
                ResourceIds.navHostFragment,
            ) as? NavHostFragment
        navHostFragment ?: throw Exception(
            "navHostFragment is null. This view needs to be found for " +
                "HomeActivity's navGraph to work properly",
        )
    }

    private val childFragmentManager: FragmentManager by lazy { navHostFragment.childFragmentManager }

    /**
     * A FragmentNavigator, not a NavController; it builds tab destinations in navigateToTab and is
     * handed to prepareNavigationGraph.
     */
    private val navController by lazy { FragmentNavigator(this, childFragmentManager, ResourceIds.navHostFragment) }

    private val toolbarElevation: Float by lazy {
        // Four density-independent units converted to pixels, used as the first argument of both
        // border option sets below.
        4.toPx().toFloat()
    }

    /**
     * Differs from noBorder only in colour, black against transparent; getBorderIconOptions
     * chooses between them.
     */
    private val selectedBorder: BorderIconOptions by lazy {
        BorderIconOptions(
            toolbarElevation,
            Color.BLACK,
        )
    }

    private val noBorder: BorderIconOptions by lazy {
        BorderIconOptions(
            toolbarElevation,
            Color.TRANSPARENT,
        )
    }

    /**
     * Built during construction and ties NotificationPermissionTag to POST_NOTIFICATIONS;
     * checkNotificationPermission asks for the permission under that same tag.
     */
    override val permissionContracts: List<ContractData> =
        preparePermissionsContract(
            listOf(
                ContractData(
                    tag = NotificationPermissionTag,
                    permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                ),
            ),
        )

    /**
     * Indexed by menu position: setupBottomNavigation looks tabs up by the item's index in the
     * menu, so this order must match the menu's item order. The third entry uses the constructor
     * defaults, so whatever the third menu item is gets those default values.
     */
    private val bottomTabs: List<BottomNavigationTabItem> by lazy {
        listOf(
            BottomNavigationTabItem(
                fragmentId = ResourceIds.homeFragment,
                icon = DrawableResIds.homeIcon,
                className = HomeFragment::class.java.name,
            ),
            BottomNavigationTabItem(
                fragmentId = ResourceIds.guestsFragment,
                icon = DrawableResIds.guestsIcon,
                className = GuestsFragment::class.java.name,
            ),
            BottomNavigationTabItem(),
            BottomNavigationTabItem(
                fragmentId = ResourceIds.weddingWebsiteFragment,
                icon = DrawableResIds.websiteIcon,
                className = WebsiteFragment::class.java.name,
            ),
            BottomNavigationTabItem(
                fragmentId = ResourceIds.userProfile,
                icon = DrawableResIds.userIcon,
                className = UserFragment::class.java.name,
                showSavedState = false,
            ),
        )
    }

    /**
     * On any camera result, goes back to the first tab and checks menu item 0; navigateToTab does
     * nothing when that item is already checked.
     */
    private val activityResultLauncher =
        observeActivityResult({ _ ->
            viewBinding.bottomNav.menu.children
                .firstOrNull()
                ?.let { menuItem ->
                    navigateToTab(0, menuItem) { viewBinding.bottomNav.menu.getItem(0).isChecked = true }
                }
        })

    // Registered with the activity, since a deep link from onNewIntent comes after it has started.
    private val changePasswordLauncher = observeActivityResult()

    /**
     * observeTrackingSession runs before inflation, which works because its callbacks never read
     * viewBinding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyLanguageTo()
        observeTrackingSession()

        val binding = HostLayoutBinding.inflate(layoutInflater)
        viewBinding = binding
        setContentView(binding.root)
        setupViews(binding)
        observeNetworkStatus()
        observeViewState(homeViewModel)
        // Loading is hidden before the user request starts; the result comes back through
        // observeViewState.
        homeViewModel.hideLoading()
        homeViewModel.getUserInformation()
        checkNotificationPermission()
        registerLanguageReceiver()
        reviewManager.clearReview()

        // The trimmer message is only read here, so an intent that arrives later through
        // onNewIntent does not show it.
        intent?.let { showTrimmerResult(it) }
    }

    override fun onDestroy() {
        // The receiver is unregistered before super.onDestroy, matching its registration in
        // onCreate.
        unregisterLanguageReceiver()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so a later restart in observeTrackingSession rebuilds the
        // screen from this intent's data, not the first one.
        setIntent(intent)
        // Only a HomeFragment that also implements IntentListener gets the intent; any other
        // fragment in the container ignores it.
        val homeFragment =
            navHostFragment.childFragmentManager.fragments.find { it is HomeFragment }

        (homeFragment as? IntentListener)?.onIntent(intent)
        // Runs the navigator again so that a deep link arriving while the activity is alive is
        // handled the same way as one at creation.
        observeTrackingSession()
    }

    override fun onResume() {
        super.onResume()
        reviewManager.showReview(this, lifecycleScope)
    }

    /**
     * Stores the URL in the view model first, so that later tab changes can reload it through
     * getMessage, then draws it using the border of the item selected now.
     */
    override fun onMessage(url: String) {
        homeViewModel.showMessage(url)
        showImageOnSelect(url, getBorderIconOptions())
    }

    override fun onDismiss() {
        // Setting selectedItemId goes through the item-selected listener like a tap, so the
        // website tab is navigated to as well as highlighted.
        viewBinding.bottomNav.selectedItemId = ResourceIds.weddingWebsiteMenuItem
    }

    /**
     * The first lambda opens the change-password activity with the bundle it is given; the
     * trailing lambda joins the album code it receives.
     */
    private fun observeTrackingSession() {
        settingsProvider.handleIntent(
            this,
            { bundle ->
                startActivityForResult(
                    activityClass = changePasswordActivityClass,
                    bundle = bundle,
                    launcher = changePasswordLauncher,
                )
            },
        ) { albumCode ->
            // Restarts this screen with the original deep link once the album is joined
            homeViewModel.changeAlbum(albumCode) {
                startActivity(javaClass, intent.data, clearTask = true)
            }
        }
    }

    private fun onUserNotReceived() {
        resetSelectedIcon()
    }

    private fun onNamePair(namePair: GuestAccess.NamePair) {
        // The first element of the pair is the string loaded as the profile item's image.
        showImageOnSelect(namePair.first, getBorderIconOptions())
    }

    private fun navigateToTab(
        tabId: Int,
        item: MenuItem,
        onTabNavigated: () -> Unit,
    ) {
        // An index outside bottomTabs, for example -1 when the item is not found in the menu, is
        // ignored. The callback runs only after a real navigation, never when the item is
        // reselected.
        bottomTabs.getOrNull(tabId)?.let { tab ->
            if (!item.isChecked) {
                childFragmentManager.navigateTo(
                    destination =
                        navController.createDestination(
                            id = tab.fragmentId,
                            className = tab.className,
                        ),
                    viewIdToReplace = ResourceIds.navHostFragment,
                    classLoader = classLoader,
                    resetBackStack = tab.showSavedState,
                )
                onTabNavigated()
            }
        }
    }

    private fun setupBottomNavigation(bottomNavigation: BottomNavigationView) {
        bottomNavigation.apply {
            setOnItemSelectedListener {
                // The menu position, for example 4 for the fifth item, is the index into
                // bottomTabs.
                val index = menu.children.indexOf(it)

                navigateToTab(index, it) {
                    // Uses the tapped item's id rather than selectedItemId, because the view only
                    // marks the item selected after this listener returns true.
                    val selectedId = it.itemId
                    homeViewModel.getMessage()?.let { message ->
                        showImageOnSelect(message, getBorderIconOptions(selectedId))
                    }
                }
                // Returning true accepts the selection, including a reselect, when navigateToTab
                // does nothing.
                true
            }
        }
    }

    private fun setupViews(binding: HostLayoutBinding) {
        // The graph starts at the first tab's fragment, and the bottom navigation is only wired
        // when that first tab exists.
        bottomTabs.firstOrNull()?.let { firstTab ->
            navHostFragment.navController.prepareNavigationGraph(
                NavGraphIds.homeGraph,
                navController,
                firstTab.fragmentId,
            )
            setupBottomNavigation(
                bottomNavigation = binding.bottomNav,
            )
        }

        binding.apply {
            backButton.setSafeOnClickListener {
                analyticsUtils.track("homeTakePhotoTouched")
                startActivityForResult(
                    activityClass = cameraActivityClass,
                    launcher = activityResultLauncher,
                )
            }
        }
    }

    private fun observeViewState(viewModel: ViewStateContract) {
        viewModel.viewState.observe(this) { state ->
            when (state) {
                is ViewState.Content -> (state.value as? GuestAccess.NamePair)?.let { namePair -> onNamePair(namePair) }
                is ViewState.Error -> (state.error as? GuestState.UserInfoNotReceived)?.let { onUserNotReceived() }
                else -> Unit
            }
        }
    }

    private fun observeNetworkStatus() {
        networkStatusLiveData.observeNetworkStatus(this) { isOnline ->
            if (!isOnline) {
                val isOnline =
                    (viewBinding.root.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable ?: false
                if (!isOnline) {
                    viewBinding.root.makeSnackbar(
                        viewBinding.root.resources.getString(PluralResIds.noConnectionMessage),
                        ColorResIds.textColor,
                        ColorResIds.actionTextColor,
                        MipmapResIds.noConnectionIcon,
                    ).show()
                }
            }
        }
    }

    private fun checkNotificationPermission() {
        val permissionGranted =
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
        // The permission is checked on every version, but a request is made only on Tiramisu or
        // later and only when it is not yet granted.
        if (isTiramisuOrGreater() && permissionGranted != PackageManager.PERMISSION_GRANTED) {
            checkPermissions(NotificationPermissionTag)
        }
    }

    private fun showImageOnSelect(
        message: String?,
        borderIconOptions: BorderIconOptions,
    ) {
        val isOnline =
            (viewBinding.root.context as? Activity)?.get<NetworkManager>()?.isInternetAvailable ?: false
        // When offline nothing changes, not even for a null message. When online, a null message
        // puts the default icon back on the profile item.
        if (isOnline) {
            if (message != null) {
                viewBinding.bottomNav.loadImage(
                    message,
                    ResourceIds.userProfileMenuItem,
                    borderIconOptions = borderIconOptions,
                )
            } else {
                resetSelectedIcon()
            }
        }
    }

    // Only the user profile item draws its image with a visible border
    private fun getBorderIconOptions(
        itemId: Int = viewBinding.bottomNav.selectedItemId,
    ): BorderIconOptions = selectedBorder.takeIf { isUserProfileItem(itemId) } ?: noBorder

    private fun isUserProfileItem(itemId: Int): Boolean = itemId == ResourceIds.userProfileMenuItem

    private fun resetSelectedIcon() {
        // Does nothing if the menu has no user profile item.
        viewBinding.bottomNav.menu.findItem(ResourceIds.userProfileMenuItem)
            ?.apply {
                setIcon(drawable(DrawableResIds.userIcon))
            }
    }

    private fun showTrimmerResult(intent: Intent) {
        val message = intent.getStringExtra("trimmer_result_message")
        // The extra is optional, and a toast is shown on the frame only when the string is
        // present.
        message?.let { viewBinding.frame.showErrorToast(it) }
    }

    /**
     * The key that ties the notification permission request in checkNotificationPermission to its
     * entry in permissionContracts.
     */
    object NotificationPermissionTag : PermissionsManager.Tag()
}
