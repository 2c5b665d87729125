package com.lorlera.android.multi.multi.home.presentation.activities

import android.os.Looper
import android.widget.TextView
import app.binding.SearchLayoutBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil
import start.assertWords
import start.tap
import stubs.backend.BackendState

/** The signed-in user's "join another album with its code" screen, against the backend stand-in. */
@RunWith(AppTestRunner::class)
class AccessWithAlbumCodeActivityTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    private fun submit(code: String): AccessWithAlbumCodeActivity {
        org.robolectric.shadows.ShadowLog.stream = System.out
        val activity = Robolectric.buildActivity(AccessWithAlbumCodeActivity::class.java).setup().get()
        val binding = SearchLayoutBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        binding.editText.setText(code)
        assertWords(activity.window.decorView)
        // The button takes no click within a second of the clock's start.
        tap(binding.submit, 2000)
        return activity
    }

    @Test
    fun aValidCodeJoinsThatAlbumAndOpensHome() {
        val carl = BackendState.Account(app.s.nextId(), "Carl", "carl@x.org", "pw")
        val other = BackendState.Album(app.s.nextId(), "US76543210", carl.id, "Their day", "Carl", "Dana", "2026-07-01", app.s.now())
        app.s.accounts += carl
        app.s.albums += other
        val activity = submit("US76543210")
        var started: String? = null
        idleUntil(pauseMs = 50) { started = shadowOf(activity).nextStartedActivity?.component?.className; started != null }
        assertTrue(other.members.containsKey(app.me.id))
        assertEquals(HomeActivity::class.java.name, started)
    }

    @Test
    fun anUnknownCodeShowsTheError() {
        val activity = submit("US99999999")
        val expected = activity.getString(resources.R.string.retry_error)
        fun shownMessages() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        idleUntil(pauseMs = 50) { expected in shownMessages() }
        assertTrue(expected in shownMessages())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aLockedAlbumIsRefusedWithTheInvalidCodeMessage() {
        val carl = BackendState.Account(app.s.nextId(), "Carl", "carl@x.org", "pw")
        val other = BackendState.Album(app.s.nextId(), "US76543210", carl.id, "Their day", "Carl", "Dana", "2026-07-01", app.s.now())
        other.locked = true
        app.s.accounts += carl
        app.s.albums += other
        val activity = submit("US76543210")
        val expected = activity.getString(resources.R.string.invalid_code)
        fun shownMessages() = ShadowDialog.getShownDialogs().filter { it.isShowing }
            .mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
        idleUntil(pauseMs = 50) { expected in shownMessages() }
        assertTrue(shownMessages().toString(), expected in shownMessages())
        assertTrue(!other.members.containsKey(app.me.id))
    }

    @Test
    fun aCodeOfTheWrongLengthIsRefusedOnTheScreen() {
        val activity = submit("US1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(activity).nextStartedActivity == null)
    }
}
