package app.ugc

import android.app.Application
import androidx.room.Room
import app.ugc.remote.RemoteUgcDataSourceImpl
import app.ugc2.HideContentUseCaseImpl
import app.ugc2.ReportCommentUseCaseImpl
import app.ugc2.UnhideContentUseCaseImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Hide, unhide and report go to the backend stand-in and hidden ids land in the local table. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ModerationTest {
    private val stub = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    @Test
    fun hideUnhideAndReportReachServerAndLocalStore() = runBlocking {
        val s = stub.state
        val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        val phone = s.newSession(me)
        val album = BackendState.Album(s.nextId(), "US123456", me.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
        album.members[me.id] = BackendState.Member(me.id, "owner", s.now())
        s.albums += album
        val url = stub.start() + "/1.16/"
        val client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val repo = ugc.repository.UgcRepositoryImpl(RemoteUgcDataSourceImpl(client) { url },
            UgcRepositoryImpl(db.getHiddenItemDao()), { album.code }, { phone })

        assertTrue(HideContentUseCaseImpl(repo).check("55"))
        assertTrue("${me.id}:content:55" in s.hidden)
        assertEquals(listOf("55"), db.getHiddenItemDao().getHiddenMediaIds(album.code))

        assertTrue(UnhideContentUseCaseImpl(repo).check("55"))
        assertTrue(s.hidden.isEmpty())
        assertTrue(db.getHiddenItemDao().getHiddenMediaIds(album.code).isEmpty())

        assertTrue(ReportCommentUseCaseImpl(repo).check("7"))
        assertEquals(listOf("${me.id}:comments:7"), s.reports)
    }
}
