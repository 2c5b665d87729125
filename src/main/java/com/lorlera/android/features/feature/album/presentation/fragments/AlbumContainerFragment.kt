/*
 * Hosts a tab bar over a child nav host and one view model shared by the tabs. onCreate registers
 * lifecycle callbacks that call onShow and onHide on the tab fragments. onViewCreated then
 * configures the view model from the output config and the arguments, adds the three tabs, creates
 * the nav host on first creation, shows the first tab and starts the data fetch. Selecting a tab
 * tracks its analytics event, if it has one, and navigates the nav host to that tab's fragment
 * class by name. The public refresh, retry and upload entry points go to the view model's
 * fetchDataIfNeeded or refreshData.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import album.AlbumContainerViewModelImpl
import album.interaction.AlbumDataSource
import albumcontainer.AlbumContainerChild
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.bravatec.android.lib.android.extensions.CustomNavGraphItem
import app.album.databinding.TabbedFragmentBinding
import com.bravatec.android.lib.android.extensions.createDestination
import com.bravatec.android.lib.android.extensions.navigateTo
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.google.android.material.tabs.TabLayout
import com.lorlera.android.features.feature.album.presentation.model.AlbumContainerTabItem
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerOutputConfig
import kotlinx.coroutines.flow.SharedFlow
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

/**
 * The album's three tabs (grid, big-photo feed, activity) over one shared [AlbumContainerViewModelImpl]:
 * the whole album (home) or one guest's media and activity (profiles). It tells its host what happens
 * through the output config's events flow.
 */
class AlbumContainerFragment : Fragment(), AlbumContainerChild {

    private var binding: TabbedFragmentBinding? = null
    /**
     * Set only by create and not saved in the arguments. When it is null, the current event falls
     * back to the SCREEN_ORIGIN argument, which create fills from the same config's instance.
     */
    private var outputConfig: AlbumContainerOutputConfig? = null
    private val analyticsUtils: AnalyticsUtils by inject()
    private val albumInfoLiveData: AlbumDataSource by inject()
    // The app-wide flow every host hands in; a container the system recreates has no output config and uses it.
    private val eventsFlow: SharedFlow<AlbumContainerEvents> by inject(named("albumContainerEventsFlow"))

    /**
     * Created on first access, which happens in onViewCreated before any tab is shown.
     */
    internal val viewModel: AlbumContainerViewModelImpl by lazy { getViewModel<AlbumContainerViewModelImpl>() }

    /**
     * By position, the FILTER_EVENTS entries are the analytics events of the grid, feed and
     * activity tabs. A missing entry becomes an empty string, which onTabSelected skips. With a
     * one-entry list, for example, only the grid tab is tracked.
     */
    private val tabs: List<AlbumContainerTabItem> by lazy {
        val events = requireArguments().getStringArrayList(FILTER_EVENTS).orEmpty()
        listOf(
            AlbumContainerTabItem(album.R.id.album_tab_grid, album.R.drawable.album_tab_grid, events.getOrElse(0) { "" }, AlbumGridFragment),
            AlbumContainerTabItem(album.R.id.album_tab_feed, album.R.drawable.album_tab_feed, events.getOrElse(1) { "" }, AlbumFeedFragment),
            AlbumContainerTabItem(album.R.id.album_tab_activity, album.R.drawable.album_tab_activity, events.getOrElse(2) { "" }, AlbumInteractionsFragment),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TabbedFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when there are no arguments; create always sets them.
        val args = requireArguments()
        viewModel.apply {
            // The phone id and album code go into the download id and image name slots, as the tabs read them.
            setContainerCallbacks(albumInfoLiveData)
            setEvents(outputConfig?.eventsFlow ?: eventsFlow)
            setCurrentEvent(outputConfig?.instance ?: args.screenOrigin())
            // Missing ids become empty strings, not null.
            setAlbumId(args.getString(USER_ID).orEmpty())
            setMediaIdToDownload(args.getString(PHONE_ID).orEmpty())
            setUserImageName(args.getString(ALBUM_CODE).orEmpty())
        }
        val tabLayout = binding!!.tabLayout
        // Each tab carries its item as its tag, which the listener reads back; the tab order is
        // grid, feed, activity.
        tabs.forEach { tabLayout.addTab(tabLayout.newTab().setIcon(it.icon).setTag(it)) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val item = tab.tag as AlbumContainerTabItem
                // Only a non-empty event is tracked; the tab is shown either way.
                if (item.analyticsEvent.isNotEmpty()) analyticsUtils.track(item.analyticsEvent)
                show(item)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        // On a restore the child manager brings back the nav host it had, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            // commitNow makes the host findable at once. show looks it up by container id and
            // returns quietly when it is absent.
            childFragmentManager.beginTransaction().add(binding!!.fragmentContainer.id, NavHostFragment()).commitNow()
            // The listener is added after the tabs, so the first tab's automatic selection does
            // not reach it. The first tab is shown here instead, without its analytics event.
            show(tabs.first())
        }
        // setInitialized(true) is the callback handed to fetchDataIfNeeded, not a call made at
        // this point.
        viewModel.fetchDataIfNeeded { viewModel.setInitialized(true) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tabs live in the nav host below this fragment; each is told when its view is shown and gone.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                (f as? CustomNavGraphItem)?.onShow()
            }

            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                (f as? CustomNavGraphItem)?.onHide()
            }
        }, true)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun show(item: AlbumContainerTabItem) {
        // Without the nav host the tab switch is dropped silently.
        val host = childFragmentManager.findFragmentById(binding!!.fragmentContainer.id) ?: return
        // A navigator over the host's own child manager, built anew for each switch.
        val navigator = FragmentNavigator(requireContext(), host.childFragmentManager, host.id)
        // The destination is built from the tab's id and class name and loaded through the
        // context's class loader; every switch passes resetBackStack = true.
        host.childFragmentManager.navigateTo(
            navigator.createDestination(item.fragmentId, item.className),
            host.id,
            requireContext().classLoader,
            resetBackStack = true
        )
    }

    /**
     * Null when the argument is absent; valueOf throws IllegalArgumentException for a name that is
     * not a ScreenOrigin constant.
     */
    private fun Bundle.screenOrigin(): AlbumContainerEvents.ScreenOrigin? =
        getString(SCREEN_ORIGIN)?.let { AlbumContainerEvents.ScreenOrigin.valueOf(it) }

    /** Pull to refresh on the home screen: reloads the album's media and activity, then says the refresh finished. */
    fun onRefresh() = viewModel.fetchDataIfNeeded {}

    /** The profiles' pull to refresh: the same reload. */
    fun refresh() = viewModel.fetchDataIfNeeded {}

    /**
     * Retry and upload go through refreshData, whereas onRefresh and refresh use
     * fetchDataIfNeeded.
     */
    override fun retryLoad() = viewModel.refreshData {}

    override fun onUploadIntent() = viewModel.refreshData {}

    /** Shows the activity tab (from a notification link). */
    fun openActivities() {
        // lastIndex is 2, the activity tab. Selecting it goes through onTabSelected, which tracks
        // its event and shows it. An already selected tab only reaches onTabReselected, which does
        // nothing.
        binding?.tabLayout?.let { it.selectTab(it.getTabAt(tabs.lastIndex)) }
    }

    companion object {
        private const val PHONE_ID = "PHONE_ID"
        private const val ALBUM_CODE = "ALBUM_CODE"
        private const val USER_ID = "USER_ID"
        private const val FILTER_EVENTS = "FILTER_EVENTS"
        private const val IS_HEADER = "IS_HEADER"
        private const val HAS_PERSISTENCE = "HAS_PERSISTENCE"
        private const val SCREEN_ORIGIN = "SCREEN_ORIGIN"
        /**
         * Fully qualified names, because show builds each destination from the class name; a moved
         * or renamed tab class must be changed here too.
         */
        private const val AlbumGridFragment = "com.lorlera.android.features.feature.album.presentation.fragments.AlbumGridFragment"
        private const val AlbumFeedFragment = "com.lorlera.android.features.feature.album.presentation.fragments.AlbumFeedFragment"
        private const val AlbumInteractionsFragment =
            "com.lorlera.android.features.feature.album.presentation.fragments.AlbumInteractionsFragment"

        /**
         * newInstance merges its aliases before calling this. userId wins over userGuestId.
         * filterEvents wins over listeners, then resetFilterKeys, then an empty list. The three
         * persistence flags are ORed together. For example, only userGuestId g1 and listeners [a]
         * give USER_ID g1 and FILTER_EVENTS [a].
         */
        private fun create(
            phoneId: String?, albumCode: String?, userId: String?, filterEvents: List<String>, isHeader: Boolean,
            hasPersistence: Boolean, outputConfig: AlbumContainerOutputConfig
        ) = AlbumContainerFragment().apply {
            this.outputConfig = outputConfig
            arguments = Bundle().apply {
                putString(PHONE_ID, phoneId)
                putString(ALBUM_CODE, albumCode)
                putString(USER_ID, userId)
                // Copied into an ArrayList, the type putStringArrayList takes.
                putStringArrayList(FILTER_EVENTS, ArrayList(filterEvents))
                putBoolean(IS_HEADER, isHeader)
                putBoolean(HAS_PERSISTENCE, hasPersistence)
                // The enum constant's name, which screenOrigin turns back into the constant with
                // valueOf.
                putString(SCREEN_ORIGIN, outputConfig.instance.name)
            }
        }

        /**
         * The home screen passes phoneId, albumCode, filterEvents, isHeader and hasPersistence (the whole
         * album); a guest's profile passes userGuestId, listeners and enablePersistence, the user's own
         * profile userId, resetFilterKeys and hasUserContainerPersistence (that person's media and activity).
         */
        fun newInstance(
            phoneId: String? = null,
            albumCode: String? = null,
            userId: String? = null,
            userGuestId: String? = null,
            filterEvents: List<String>? = null,
            listeners: List<String>? = null,
            resetFilterKeys: List<String>? = null,
            isHeader: Boolean = false,
            hasPersistence: Boolean = false,
            enablePersistence: Boolean = false,
            hasUserContainerPersistence: Boolean = false,
            outputConfig: AlbumContainerOutputConfig,
        ) = create(
            phoneId, albumCode, userId ?: userGuestId, filterEvents ?: listeners ?: resetFilterKeys.orEmpty(), isHeader,
            hasPersistence || enablePersistence || hasUserContainerPersistence, outputConfig
        )
    }
}
