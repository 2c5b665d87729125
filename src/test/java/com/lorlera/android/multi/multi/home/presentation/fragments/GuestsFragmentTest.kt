package com.lorlera.android.multi.multi.home.presentation.fragments

import app.R
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import start.AppTestRunner
import start.SignedInApp
import start.waitUntil

/** The guests tab on the app's own start: the album's guests from the backend, and the owner's lock switch. */
@RunWith(AppTestRunner::class)
class GuestsFragmentTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    @Test
    fun listsTheGuestsAndTheOwnerLocksOne() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, GuestsFragment()).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        waitUntil(pauseMs = 50) {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            rows().size == 2
        }
        assertEquals(listOf("Ann", "Bob"), rows().map { it.findViewById<TextView>(R.id.name).text.toString() }.sorted())

        val bobRow = rows().first { it.findViewById<TextView>(R.id.name).text == "Bob" }
        val now = SystemClock.uptimeMillis()
        bobRow.findViewById<android.view.View>(R.id.check)
            .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitUntil(pauseMs = 50) { this.app.album.members[this.app.bob.id]!!.locked }
    }
}
