/*
 * Checks the Room database's DAOs against an in-memory instance. It covers a session round trip
 * with lookups by field, an album read back by its code and as the first code, and hidden media
 * and guests stored per album code. open gives each test a fresh, empty database, and close
 * discards it.
 */
package com.lorlera.android.lib_persistance.database

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.album.refs.GuestRef
import app.album.refs.MediaRef
import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A plain Application, so the app's own Application and its startup do not run for these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WedshootsDatabaseTest {
    private lateinit var db: WedshootsDatabase

    @Before
    fun open() {
        // An in-memory database starts empty and vanishes when closed. Main-thread queries are
        // allowed because Robolectric runs the test body on the main thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    @Test
    fun sessionIsStoredReadAndDeleted() = runBlocking {
        val dao = db.getLocalSessionDao()
        val session = LocalSessionEntity("u1", "Ann", "phone-1", null, "ac-1", 3600L, 0L, "US1234")
        dao.insertSession(session)
        // The album code and phone id are read back by their own queries, not through the whole
        // session.
        assertEquals("US1234", dao.getAlbumCode())
        assertEquals("phone-1", dao.getIdPhone())
        assertEquals("Ann", dao.getSession()?.name)
        dao.deleteSession(session)
        // After the delete no session row remains, so getSession returns null.
        assertNull(dao.getSession())
    }

    @Test
    fun albumAndHiddenItemsAreStoredAndRead() = runBlocking {
        val album = LocalAlbumEntity(
            "US1234", "7", "Ann", "Bob", "Our day", null, null, "1", "1", "0", null, 0, null, null,
            "3", "2", null, null, null, "2026-06-01", true, "u1", true, null, null, null, null, null, null
        )
        db.getAlbumDao().insert(album)
        assertEquals("US1234", db.getAlbumDao().getFirstAlbumCode())
        // assertEquals compares the read-back entity with the inserted one through equals.
        assertEquals(album, db.getAlbumDao().getByAlbumCode("US1234"))

        val hidden = db.getHiddenItemDao()
        hidden.insertHiddenContent(MediaRef("m9", "US1234"))
        hidden.insertHiddenGuest(GuestRef("g2", "US1234"))
        // Each lookup takes the album code that the reference was stored with.
        assertEquals(listOf("m9"), hidden.getHiddenMediaIds("US1234"))
        assertEquals(listOf("g2"), hidden.getHiddenGuestIds("US1234"))
    }
}
