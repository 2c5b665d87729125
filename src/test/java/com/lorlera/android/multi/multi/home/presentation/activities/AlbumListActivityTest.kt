/*
 * Checks the album list with two albums: the signed-in user's own album, which SignedInApp seeds,
 * and a second album in app.s where the user is added as a guest member. The screen is built from
 * an intent and driven through Robolectric. The RecyclerView is laid out by hand so that each
 * row's text can be read. A tap on a row must start HomeActivity and leave the picked album's code
 * in the session DAO.
 */
package com.lorlera.android.multi.multi.home.presentation.activities

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil
import start.tap
import stubs.backend.BackendState

/**
 * J14 on the app's start: the album list (the splash's "albumListActivity") shows the user's albums
 * through AlbumListAdapter, current ones then past ones under their section titles, without a back
 * arrow when opened from the splash; picking one stores it as the session album and opens home.
 */
@RunWith(AppTestRunner::class)
class AlbumListActivityTest {

    private val app = SignedInApp()
    private val s = app.s
    /**
     * The album is owned by a fresh id, not by the signed-in user. The test expects it under
     * current albums, while the user's own album sits under past ones.
     */
    private val theirs = BackendState.Album(s.nextId(), "US222222", s.nextId(), "Eve's day", "Eve", "Tom", "2099-06-01", s.now())

    @After
    fun tearDown() = app.close()

    @Test
    fun showsTheAlbumsInSectionsAndOpensHomeOnThePickedOne() {
        // The album reaches the user's list only through this membership entry.
        theirs.members[app.me.id] = BackendState.Member(app.me.id, "guest", s.now())
        s.albums += theirs
        val context = RuntimeEnvironment.getApplication()
        // HAS_TO_SHOW_BACK set to false is what the toolbar check below relies on: no navigation
        // icon.
        val intent = Intent(context, AlbumListActivity::class.java).putExtra("HAS_TO_SHOW_BACK", false)
        val activity = Robolectric.buildActivity(AlbumListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(album.R.id.album_list)
        // Four adapter items: two section headers and two album rows.
        idleUntil { (list.adapter?.itemCount ?: 0) == 4 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        // A row is either a section header holding section_message or an album holding
        // header_text, so each row yields exactly one text.
        val texts = (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            (row.findViewById<TextView>(album.R.id.section_message) ?: row.findViewById(album.R.id.header_text)).text.toString()
        }
        // Ann's own album (June 2026) is past by now; no footer, as she has an album of her own.
        assertEquals(listOf("Current albums", "Eve's day", "Past albums", "Our day"), texts)
        // status_text joins the album's two names with an ampersand.
        assertEquals("Eve & Tom", list.getChildAt(1).findViewById<TextView>(album.R.id.status_text).text.toString())
        // secondary_text counts the own album's media, and the seeded app holds two photos for it.
        assertEquals("2 photos", list.getChildAt(3).findViewById<TextView>(album.R.id.secondary_text).text.toString())
        assertEquals(null, activity.findViewById<MaterialToolbar>(album.R.id.album_list_toolbar).navigationIcon)
        assertEquals("My albums", activity.findViewById<MaterialToolbar>(album.R.id.album_list_toolbar).title)

        // The rows ignore taps within a second of the clock's start (safe click listener).
        tap(list.getChildAt(1), 1000)
        // Waits until an activity start is recorded. Only then does it check that the target is
        // HomeActivity and that the session DAO holds the picked album's code.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val dao = GlobalContext.get().get<LocalSessionDao>()
        assertEquals(theirs.code, runBlocking(Dispatchers.IO) { dao.getAlbumCode() })
    }
}
