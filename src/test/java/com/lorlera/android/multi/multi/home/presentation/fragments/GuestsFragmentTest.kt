/*
 * Drives the guests tab inside a bare FragmentActivity against the SignedInApp fixture and its
 * backend state, and checks the rows the RecyclerView actually renders. The single test follows
 * this order: it seeds extra uploads, waits for two rows, checks where the toolbar sits and which
 * counter icons show, switches sort orders through the toolbar menu, then taps one row's check
 * view until the album membership reads locked. Child views only exist after layout, so every read
 * of the rows comes after a fresh measure and layout.
 */
package com.lorlera.android.multi.multi.home.presentation.fragments

import app.R
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.View.MeasureSpec
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import guests.viewmodel.GuestsViewModel.SortType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import start.idleAWhile
import start.waitUntil
import stubs.backend.BackendState

/** The guests tab on the app's own start: the album's guests from the backend under the titled toolbar, their counters' icons, its sort orders, and the owner's lock switch. */
@RunWith(AppTestRunner::class)
class GuestsFragmentTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun listsTheGuestsSortsThemAndTheOwnerLocksOne() {
        // Adds three media items uploaded by the second guest to this album, more than the owner
        // has, so the UPLOADS order puts him first. Ids come from the backend state's own counter
        // so they never collide.
        repeat(3) { app.s.media += BackendState.Media(app.s.nextId(), app.album.id, app.bob.id, "0", app.s.now(), 10, 10, "media/bob$it.jpg", null) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its views can be looked up right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, GuestsFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Returns only the children the RecyclerView has attached at this moment, which is why
        // each call follows a layout pass.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        // The list fills only after the backend answers, so the test polls every 50 ms, laying out
        // again each time, until both guests have rows.
        waitUntil(pauseMs = 50) {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            rows().size == 2
        }
        // The names are sorted before the comparison because the default order is not what this
        // assertion checks.
        assertEquals(listOf("Ann", "Bob"), rows().map { it.findViewById<TextView>(R.id.name).text.toString() }.sorted())

        // On screen the titled toolbar stands above the first row, and each counter has its own icon.
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The whole window is measured exactly at 1080 by 1920, so the toolbar and the list both
        // get real screen positions.
        activity.window.decorView.apply { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        // Builds a view's rectangle from its on-screen origin plus its size. For example, a view
        // at (0, 168) sized 1080 by 200 gives Rect(0, 168, 1080, 368).
        fun onScreen(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
        assertEquals("Guests", toolbar.title)
        assertFalse(Rect.intersects(onScreen(toolbar), onScreen(rows().first())))
        // Robolectric records the resource each drawable came from. Three distinct ids for photos,
        // likes and comments show that no two counters share an icon.
        assertEquals(3, listOf(R.id.photos_icon, R.id.likes_icon, R.id.comments_icon).map { rows().first().findViewById<ImageView>(it).drawable.let { d -> shadowOf(d).createdFromResId } }.toSet().size)

        // The toolbar's orders: by uploads Bob's three photos lead, by name Ann does.
        fun sortedBy(type: SortType): List<String> {
            // The menu item ids are the SortType ordinals, so this selects that order directly.
            toolbar.menu.performIdentifierAction(type.ordinal, 0)
            idleAWhile()
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            return rows().map { it.findViewById<TextView>(R.id.name).text.toString() }
        }
        // Checking UPLOADS first and then NAME shows that the order switches both ways, not just
        // once.
        assertEquals(listOf("Bob", "Ann"), sortedBy(SortType.UPLOADS))
        assertEquals(listOf("Ann", "Bob"), sortedBy(SortType.NAME))

        // The row is found by its name, not its position, so the lookup works under any sort
        // order.
        val bobRow = rows().first { it.findViewById<TextView>(R.id.name).text == "Bob" }
        val now = SystemClock.uptimeMillis()
        // A single ACTION_UP at (1, 1) is what the test sends to the check view.
        bobRow.findViewById<android.view.View>(R.id.check)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Passes only once the backend's membership entry for that guest is locked, so the tap
        // must have reached the server.
        waitUntil(pauseMs = 50) { this.app.album.members[this.app.bob.id]!!.locked }
    }
}
