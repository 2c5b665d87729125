/*
 * Each test signs in as a non-owner, adds a HomeFragment to a bare AppCompatActivity and waits
 * with idleUntil for the screen to settle before asserting. Some tests first change the backend's
 * data or the network, so the home's first load sees an emptied album, a locked member or no
 * connection. tearDown closes the signed-in app after every test.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import androidx.appcompat.app.AppCompatActivity
import app.album.databinding.CollapsingScreenBinding
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import app.picker.EmptyStateView
import app.picker.NoInternetView
import app.resources.primary.PluralResIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil

/** The album home tab on the app's own start, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class HomeFragmentTest {
    private val app = SignedInApp(signInAsOwner = false)

    @After
    fun tearDown() = app.close()

    /**
     * commitNow attaches the fragment at once, so requireView works and the binding wraps the view
     * the fragment already inflated.
     */
    private fun openHome(): Pair<HomeFragment, CollapsingScreenBinding> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val home = HomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        return home to CollapsingScreenBinding.bind(home.requireView())
    }

    @Test
    fun showsTheAlbumsTitleDateButtonsAndItsContainer() {
        val (home, binding) = openHome()
        // Waits until both the title and the child container are present.
        idleUntil(15_000, 50) { binding.titleText.text.isNotEmpty() && home.childFragmentManager.fragments.isNotEmpty() }
        assertEquals("Our day", binding.titleText.text.toString())
        // The subtitle text is the failure message, so a miss shows what was there.
        assertTrue(binding.subtitleText.text.toString(), binding.subtitleText.text.contains("2026"))
        assertTrue(home.childFragmentManager.fragments.single() is AlbumContainerFragment)
        // A guest: the share button, no album settings.
        assertEquals(home.getString(album.R.string.share_album), binding.button.text.toString())
        assertEquals(android.view.View.INVISIBLE, binding.fab.visibility)
    }

    @Test
    fun aPullToRefreshEndsOnceTheAlbumHasReloaded() {
        val (home, binding) = openHome()
        idleUntil(15_000, 50) { home.childFragmentManager.fragments.isNotEmpty() }
        // Set by hand, as a pull would set it; the test passes once the reload's end clears it.
        binding.innerRefresh.isRefreshing = true
        // What the pull's listener calls once online.
        (home.childFragmentManager.fragments.single() as AlbumContainerFragment).onRefresh()
        idleUntil(15_000, 50) { !binding.innerRefresh.isRefreshing }
        assertFalse(binding.innerRefresh.isRefreshing)
    }

    /**
     * The coordinator's direct children, where the empty and no-internet views are looked for.
     */
    private fun CollapsingScreenBinding.overlays() = (0 until coordinator.childCount).map { coordinator.getChildAt(it) }

    @Test
    fun anEmptyAlbumShowsTheEmptyState() {
        // Done before opening, so the first load finds no media in the album.
        app.s.media.removeAll { it.albumId == app.album.id }
        val (_, binding) = openHome()
        idleUntil(15_000, 50) { binding.overlays().any { it is EmptyStateView } }
        assertTrue(binding.overlays().toString(), binding.overlays().any { it is EmptyStateView })
    }

    @Test
    fun offlineTheTabShowsTheNoInternetState() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device read as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val (home, binding) = openHome()
        idleUntil(15_000, 50) { binding.overlays().any { it is NoInternetView } }
        assertTrue(binding.overlays().toString(), binding.overlays().any { it is NoInternetView })
        // When offline, no container is added under the home.
        assertTrue(home.childFragmentManager.fragments.isEmpty())
    }

    @Test
    fun aGuestLockedOutOfTheAlbumGetsTheBlockingAlert() {
        app.album.members[app.bob.id]!!.locked = true
        val (home, _) = openHome()
        val expected = home.getString(PluralResIds.alertMessage)
        // Only dialogs still showing count, each read through its android.R.id.message text view.
        fun shownMessages() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        idleUntil(15_000, 50) { expected in shownMessages() }
        assertTrue(shownMessages().toString(), expected in shownMessages())
    }
}
