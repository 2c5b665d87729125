/*
 * Drives the album-code join screen under Robolectric with a signed-in app whose backend state
 * lives in app.s. Each test seeds accounts and albums into that state and types a code through
 * submit. It then checks where the screen went: HomeActivity and a stored session for a valid
 * code, an error dialog for an unknown or locked album, and no navigation for a code of the wrong
 * length. The SignedInApp belongs to the test instance and is closed in tearDown, so seeded state
 * does not carry between tests.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.SearchLayoutBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil
import start.assertWords
import start.next
import start.tap
import start.texts
import stubs.backend.BackendState

/** The signed-in user's "join another album with its code" screen, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class AccessWithAlbumCodeActivityTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    /**
     * Builds and sets up a fresh activity unless one is passed, so the first test can reuse the
     * screen opened from the album list's intent. It returns the activity so callers can read
     * dialogs and started activities afterwards.
     */
    private fun submit(code: String, activity: AccessWithAlbumCodeActivity =
        Robolectric.buildActivity(AccessWithAlbumCodeActivity::class.java).setup().get()): AccessWithAlbumCodeActivity {
        // The content view's first child is the inflated search layout. Binding to it gives the
        // code field and the submit button.
        val binding = SearchLayoutBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        binding.editText.setText(code)
        assertWords(activity.window.decorView)
        // The button takes no click within a second of the clock's start.
        tap(binding.submit, 2000)
        return activity
    }

    @Test
    fun joinAnAlbumFromTheListOpensThisScreenAndAValidCodeJoinsThatAlbum() {
        // The album is owned by another account, so the signed-in user starts outside it. Adding
        // both to app.s lets the list screen and the join request find them.
        val carl = BackendState.Account(app.s.nextId(), "Carl", "carl@x.org", "pw")
        val other = BackendState.Album(app.s.nextId(), "US76543210", carl.id, "Their day", "Carl", "Dana", "2026-07-01", app.s.now())
        app.s.accounts += carl
        app.s.albums += other
        val list = Robolectric.buildActivity(AlbumListActivity::class.java).setup().get()
        val rows = list.findViewById<RecyclerView>(album.R.id.album_list)
        // The adapter fills asynchronously, so the test waits for at least one row before tapping.
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying out by hand makes the RecyclerView create its child rows, so
        // getChildAt(0) returns the album row.
        rows.measure(1080, 1920); rows.layout(0, 0, 1080, 1920)
        tap(rows.getChildAt(0).findViewById(album.R.id.section_join))
        // next() gives the intent the list started; its component must name the code screen.
        val opened = list.next()!!
        assertEquals(AccessWithAlbumCodeActivity::class.java.name, opened.component?.className)

        // The code screen is built from that same intent, so it receives whatever extras the list
        // put on it.
        val activity = Robolectric.buildActivity(AccessWithAlbumCodeActivity::class.java, opened).setup().get()
        val shown = texts(activity.window.decorView)
        // The title, the join label and the scan button text must all be shown. The full text list
        // is the failure message.
        assertTrue(shown.toString(), activity.getString(resources.R.string.access_with_album_code) in shown)
        assertTrue(shown.toString(), activity.getString(resources.R.string.access_with_album_code_join) in shown)
        assertTrue(shown.toString(), "Scan QR" in shown)
        submit("US76543210", activity)
        assertEquals(HomeActivity::class.java.name, activity.next()?.component?.className)
        // Joining adds the signed-in user to the album's members in app.s.
        assertTrue(other.members.containsKey(app.me.id))
        // The session DAO comes from Koin and is read on the IO dispatcher. The stored session
        // must pair the user's phone with the joined album's code.
        val session = runBlocking(Dispatchers.IO) { GlobalContext.get().get<LocalSessionDao>().getSession() }!!
        assertEquals(app.phone to other.code, session.idPhone to session.albumCode)
    }

    @Test
    fun anUnknownCodeShowsTheError() {
        // No album with this code is seeded, so the join is refused.
        val activity = submit("US99999999")
        val expected = activity.getString(resources.R.string.retry_error)
        // Collects the message texts of dialogs that are still showing. The isShowing filter drops
        // dialogs that were shown and already dismissed.
        fun shownMessages() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        idleUntil(pauseMs = 50) { expected in shownMessages() }
        assertTrue(expected in shownMessages())
        // A refused code must leave the user on this screen.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLockedAlbumIsRefusedWithTheInvalidCodeMessage() {
        val carl = BackendState.Account(app.s.nextId(), "Carl", "carl@x.org", "pw")
        val other = BackendState.Album(app.s.nextId(), "US76543210", carl.id, "Their day", "Carl", "Dana", "2026-07-01", app.s.now())
        // Setting locked makes the join fail even though the code matches a seeded album.
        other.locked = true
        app.s.accounts += carl
        app.s.albums += other
        val activity = submit("US76543210")
        // A locked album gives the invalid-code message, not the retry message used for unknown
        // codes.
        val expected = activity.getString(resources.R.string.invalid_code)
        fun shownMessages() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        idleUntil(pauseMs = 50) { expected in shownMessages() }
        assertTrue(shownMessages().toString(), expected in shownMessages())
        // The refused join must add no membership.
        assertTrue(!other.members.containsKey(app.me.id))
    }

    @Test
    fun aCodeOfTheWrongLengthIsRefusedOnTheScreen() {
        // The codes in the other tests have ten characters; this one has three. After the main
        // looper drains, no activity may have started.
        val activity = submit("US1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }
}
