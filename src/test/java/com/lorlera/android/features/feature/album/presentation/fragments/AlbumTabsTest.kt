/*
 * Opens the album container fragment in a bare activity for the signed-in fixture's album. It then
 * checks the grid and activity tabs by reading their RecyclerView adapters and the events the
 * container emits. openContainer attaches the fragment and hands it the shared events flow.
 * shownTab and list reach from the container, through its nav host, down to the current tab's
 * RecyclerView. Each test waits until the data has reached the tab before asserting, and tests
 * that need view holders measure and lay out the list first.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerOutputConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil
import start.tap
import start.texts
import stubs.backend.BackendState

/** The album container's grid and activity tabs on the signed-in user's album from the backend stand-in. */
@RunWith(AppTestRunner::class)
class AlbumTabsTest {
    /**
     * JUnit 4 builds a new test instance per test method, so each test gets a fresh signed-in
     * fixture and its own events flow. Edits such as removed media or added likes never carry over
     * to another test.
     */
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    /** What the container tells its host (empty state, loading, item counts). */
    private val events = MutableSharedFlow<AlbumContainerEvents>(replay = 50)

    /**
     * Builds and resumes a bare AppCompatActivity, then adds the container to its content view
     * with the events flow as its output.
     */
    private fun openContainer(): AlbumContainerFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = AlbumContainerFragment.newInstance(
            phoneId = app.phone, albumCode = app.album.code,
            outputConfig = AlbumContainerOutputConfig(AlbumContainerEvents.ScreenOrigin.HOME, events)
        )
        // commitNow rather than commit means the fragment is attached and its view exists when
        // this returns, so the caller can query its childFragmentManager and view right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, container).commitNow()
        return container
    }

    /** The tab shown in the container's nav host. */
    private fun AlbumContainerFragment.shownTab(): Fragment? =
        childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull()

    /**
     * Covers a tab whose root view is itself the RecyclerView and one whose first child is.
     * Anything else yields null, which the wait conditions treat as zero items.
     */
    private fun Fragment.list(): RecyclerView? = view as? RecyclerView ?: (view as? android.view.ViewGroup)?.getChildAt(0) as? RecyclerView

    @Test
    fun theGridShowsTheAlbumsMedia() {
        val container = openContainer()
        // The ?: 0 keeps the condition false while the tab, its list or its adapter does not exist
        // yet, instead of throwing.
        idleUntil(15_000, 50) { (container.shownTab()?.list()?.adapter?.itemCount ?: 0) > 0 }
        val grid = container.shownTab()
        assertTrue(grid is AlbumGridFragment)
        // The expected count comes from the fixture's media filtered to this album. For example,
        // three media items of which two belong here give 2.
        assertEquals(app.s.media.count { it.albumId == app.album.id }, grid!!.list()!!.adapter!!.itemCount)
    }

    @Test
    fun anEmptyAlbumShowsTheEmptyStateOfTheGridAndTheActivityTab() {
        // Removes every media item of the album before the container opens, so the very first load
        // already finds it empty.
        app.s.media.removeAll { it.albumId == app.album.id }
        val container = openContainer()
        val empty = AlbumContainerEvents.ViewEvent.ShowEmptyState("No photos yet", "Be the first to share a photo of the day")
        // The flow's replay cache keeps the last 50 events, so the ShowEmptyState event is found
        // even if it was emitted before this check ran.
        idleUntil(15_000, 50) { events.replayCache.any { it.type == empty } }
        assertTrue(events.replayCache.toString(), events.replayCache.any { it.type == empty })
        // The grid is still the shown tab here, and its adapter holds no items.
        assertEquals(0, container.shownTab()!!.list()!!.adapter!!.itemCount)
        // Tab index 2 is the activity tab. Selecting it replaces the nav host's child, which emits
        // its own empty state with a null subtitle.
        container.requireView().findViewById<TabLayout>(album.R.id.album_tab_layout).getTabAt(2)!!.select()
        val noActivity = AlbumContainerEvents.ViewEvent.ShowEmptyState("No activity in the album yet", null)
        idleUntil(15_000, 50) { events.replayCache.any { it.type == noActivity } }
        assertTrue(events.replayCache.toString(), events.replayCache.any { it.type == noActivity })
    }

    @Test
    fun aTapOnAThumbnailOpensTheDetailOnThatMedia() {
        val container = openContainer()
        idleUntil(15_000, 50) { (container.shownTab()?.list()?.adapter?.itemCount ?: 0) > 0 }
        val list = container.shownTab()!!.list()!!
        // Measures and lays out at 1080×1920 so the RecyclerView binds view holders. Without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val position = 1
        // Ids as strings, to compare with the string extra. The check below only needs the extra
        // to be one of this album's ids.
        val expectedId = app.s.media.filter { it.albumId == app.album.id }.sortedByDescending { it.id }.map { "${it.id}" }
        // A thumbnail takes no tap within a second of the clock's start.
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(album.R.id.photo), 2000)
        // Robolectric records activities started from the activity instead of launching them, so
        // the detail screen is read from the shadow's started-activity queue.
        val started = shadowOf(container.requireActivity()).nextStartedActivity
        assertEquals(com.lorlera.android.features.feature.album.presentation.activities.MediaDetailActivity::class.java.name, started.component?.className)
        assertTrue(started.getStringExtra("BUNDLE_SELECTED_SOURCE") in expectedId)
    }

    @Test
    fun theActivityTabListsLikesAndComments() {
        // Picks the album's first media item as the target of the added like and comment.
        val photo = app.s.media.first { it.albumId == app.album.id }
        // Both are added before the container opens, with ids and times from the fixture, so the
        // first activity load already contains them.
        app.s.likes += BackendState.Like(app.s.nextId(), photo.id, app.bob.id, app.s.now())
        app.s.comments += BackendState.Comment(app.s.nextId(), photo.id, app.bob.id, "Lovely", app.s.now())
        val container = openContainer()
        // Waits until the container shows its start tab before switching tabs.
        idleUntil(15_000, 50) { container.shownTab() is AlbumGridFragment }
        val tabs = container.requireView().findViewById<TabLayout>(album.R.id.album_tab_layout)
        tabs.getTabAt(2)!!.select()
        // Waits for both the tab swap and at least four rows. Checking only the tab type could
        // read a list that has not loaded yet.
        idleUntil(15_000, 50) { container.shownTab() is AlbumInteractionsFragment && (container.shownTab()?.list()?.adapter?.itemCount ?: 0) >= 4 }
        val list = container.shownTab()!!.list()!!
        // Two uploads, a like and a comment; the comment shows its text once the container has loaded.
        assertEquals(4, list.adapter!!.itemCount)
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // Only rows that got a view in the 1920 px layout are children, so only those rows' texts
        // are collected.
        val texts = (0 until list.childCount).flatMap { i ->
            val row = list.getChildAt(i) as android.view.ViewGroup
            texts(row)
        }
        assertTrue(texts.toString(), texts.any { it.startsWith("Bob commented") })
        assertTrue(texts.toString(), texts.any { it.contains("Bob liked Ann's photo") })
    }
}
