package app.guest

import android.app.Application
import androidx.room.Room
import app.guest.data.LocalGuestDataSourceImpl
import app.guest.remote.GuestRemoteDataSourceImpl
import app.guest3.GetGuestsUseCaseImpl
import app.guest3.LockGuestUseCaseImpl
import app.guest3.SortGuestsUseCaseImpl
import app.guest3.UnlockGuestUseCase2
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.guest.domain.entities.GuestEntity
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** The owner lists the album's guests from the stand-in backend, sorts them, locks and unlocks one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GuestsTest {
    private val stub = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    @Test
    fun ownerListsSortsLocksAndUnlocksGuests() = runBlocking {
        val s = stub.state
        val owner = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        val zoe = BackendState.Account(s.nextId(), "Zoe", "zoe@x.org", "pw").also { s.accounts += it }
        val phone = s.newSession(owner)
        val album = BackendState.Album(s.nextId(), "US123456", owner.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
        listOf(owner, zoe).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        val url = stub.start() + "/1.16/"
        val client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val repo = GuestRepositoryImpl(GuestRemoteDataSourceImpl(client) { url },
            LocalGuestDataSourceImpl(db.getAlbumDao(), db.getHiddenItemDao()), { phone }, { album.code })

        val guests = GetGuestsUseCaseImpl(repo).execute(GuestEntity::class).toMutableList()
        SortGuestsUseCaseImpl().execute(guests, true, compareBy<GuestEntity> { it.name })
        assertEquals(listOf("Zoe", "Ann"), guests.map { it.name })

        assertEquals("3", LockGuestUseCaseImpl(repo).execute("${zoe.id}", GuestEntity::class)?.valid)
        assertTrue(album.members[zoe.id]!!.locked)
        assertEquals("1", UnlockGuestUseCase2(repo).execute("${zoe.id}", GuestEntity::class).valid)
        assertFalse(album.members[zoe.id]!!.locked)
    }
}
