/*
 * Tests the signed-in user's profile tab by hosting UserFragment in a bare FragmentActivity
 * against the SignedInApp fixture. Each test first edits the fixture's backend state (media,
 * avatar, lock, connectivity) and only then calls open(), because the fragment loads when it is
 * attached. Loads are asynchronous, so the tests poll views with waitUntil or advance the main
 * looper, then assert on what is shown, on the intent started, or on the result handed back. The
 * fixture is closed after every test so no state carries into the next one.
 */
package com.lorlera.android.multi.multi.home.presentation.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.picker.EmptyStateView
import app.picker.NoInternetView
import com.lorlera.android.feature.user.presentation.activities.EditProfileActivity
import com.lorlera.android.feature.user.presentation.activities.ProfileSettingsActivity
import com.lorlera.android.multi.multi.home.presentation.activities.AlbumListActivity
import java.time.Duration
import org.junit.Assert.assertNull
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import start.waitUntil
import stubs.backend.BackendState
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.ui.views.AvatarView
import androidx.fragment.app.FragmentActivity
import app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp

/** The signed-in user's own profile tab on the app's start, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class UserFragmentTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    /**
     * commitNow attaches UserFragment synchronously, so its views exist when this returns,
     * although their content still loads in the background.
     */
    private fun open(): FragmentActivity {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, UserFragment()).commitNow()
        return activity
    }

    @Test
    fun headerShowsTheSignedInUser() {
        // Set before open() so the very first profile load already carries the avatar key.
        app.owner.avatarKey = "media/avatars/ann.jpg"
        val activity = open()
        val name = activity.findViewById<TextView>(R.id.name_text)
        // Waits for the backend answer to fill the header before the other header fields are read.
        waitUntil(pauseMs = 50) { name.text == "Ann" }
        // The owner starts with two media items in the fixture, so the date line ends with that
        // count.
        assertTrue(activity.findViewById<TextView>(R.id.date_text).text.endsWith(" 2 photos"))
        // Only the end of the avatar URL is compared, because it is the stored key appended to a
        // server base.
        assertTrue(activity.findViewById<AvatarView>(R.id.avatar).imageUrl!!.endsWith("/media/avatars/ann.jpg"))
    }

    @Test
    fun myMediaListShowsOnlyMyPhotos() {
        // An upload by another member of the same album. It must not appear in this user's list.
        app.s.media += BackendState.Media(app.s.nextId(), app.album.id, app.bob.id, "0", app.s.now(), 10, 10, "media/c.jpg", null)
        val activity = open()
        val container = activity.findViewById<ViewGroup>(R.id.container)
        // Walks the view tree depth-first and collects every RecyclerView, because the list can
        // sit at any depth inside the container.
        fun lists(v: View): List<RecyclerView> =
            listOfNotNull(v as? RecyclerView) + ((v as? ViewGroup)?.children?.flatMap { lists(it) }?.toList() ?: emptyList())
        waitUntil(pauseMs = 50) { lists(container).any { (it.adapter?.itemCount ?: 0) > 0 } }
        // One more second of looper time lets later updates settle before the items are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one non-empty list with the owner's two items. Counting the other member's
        // upload would have made it three.
        assertEquals(listOf(2), lists(container).map { it.adapter!!.itemCount }.filter { it > 0 })
    }

    @Test
    fun theMenuEntriesOpenEditProfileSettingsAndTheAlbumList() {
        val activity = open()
        waitUntil(pauseMs = 50) { activity.findViewById<TextView>(R.id.name_text).text == "Ann" }
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The first ImageButton in the toolbar is taken to be the edit entry.
        toolbar.children.filterIsInstance<ImageButton>().first().performClick()
        val edit = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(EditProfileActivity::class.java.name, edit.component!!.className)
        // The avatar letter passed to the edit screen is the first letter of the user's name.
        assertEquals("A", edit.getStringExtra("avatar_letter"))

        // Advances the looper two seconds before the toolbar menu item is invoked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(toolbar.menu.performIdentifierAction(R.id.profile_settings, 0))
        assertEquals(ProfileSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // The card opens the album list for a result, not with a plain start.
        activity.findViewById<View>(R.id.card).performClick()
        assertEquals(AlbumListActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun anEditedNameComesBackIntoTheHeader() {
        val activity = open()
        waitUntil(pauseMs = 50) { activity.findViewById<TextView>(R.id.name_text).text == "Ann" }
        activity.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().first().performClick()
        val edit = shadowOf(activity).nextStartedActivityForResult
        // The fragment reads back the same user id and new name it would get from the real edit
        // screen.
        val result = Intent().putExtra("user_id", "${app.owner.id}").putExtra("user_name", "Annie")
        // Dispatches through the activity's result registry using the edit launch's own request
        // code, as if the edit screen had finished with RESULT_OK.
        activity.activityResultRegistry.dispatchResult(edit.requestCode, Activity.RESULT_OK, result)
        // Runs the header update posted by the result handler.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Annie", activity.findViewById<TextView>(R.id.name_text).text)
    }

    @Test
    fun offlineShowsTheNoInternetView() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network, the app sees itself as offline before the fragment opens.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = open()
        val coordinator = activity.findViewById<ViewGroup>(R.id.coordinator)
        // Offline, the fragment adds a NoInternetView to the coordinator instead of the profile.
        waitUntil(pauseMs = 50) { coordinator.children.any { it is NoInternetView } }
        // Settings offline: a no-connection snackbar instead of the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.profile_settings, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.findViewById<View>(com.google.android.material.R.id.snackbar_text) != null)
        // No settings screen was started while offline.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aUserWithoutMediaSeesTheEmptyState() {
        // With every media item removed there is nothing to list, so the fragment must show the
        // empty state view.
        app.s.media.clear()
        val activity = open()
        val coordinator = activity.findViewById<ViewGroup>(R.id.coordinator)
        waitUntil(pauseMs = 50) { coordinator.children.any { it is EmptyStateView } }
    }

    @Test
    fun aUserLockedOutOfTheAlbumIsSentToTheAlbumList() {
        // The owner is locked out of the album, so the fragment must refuse entry with a dialog
        // once it loads.
        app.album.members[app.owner.id]!!.locked = true
        val activity = open()
        waitUntil(pauseMs = 50) { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AlbumListActivity::class.java.name, next.component!!.className)
        // A default of true makes a missing extra fail the check. The album list must open without
        // a back option.
        assertEquals(false, next.getBooleanExtra("HAS_TO_SHOW_BACK", true))
    }
}
