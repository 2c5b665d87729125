package albumslist

import album.interaction.AlbumInfoLiveDataImpl
import albumslist.state.AlbumsListContent
import albumslist.state.AlbumsListError
import albumslist.viewmodel.AlbumsListViewModelImpl
import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.di3.appModule
import app.navigation.FatalErrorUtilsManager
import app.session.SessionManager
import auth.usecases.DeleteAlbumFromSessionUseCase
import auth.usecases.DeleteSessionUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import exceptions.AlbumMissingException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import kotlin.reflect.KClass

/**
 * J14: the album list view model lists the user's current and past albums from the server, deletes
 * (leaves) the session album and clears it from the session; a failed delete is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumsListViewModelTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val dao = db.getLocalSessionDao()
    private val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
    private val past = BackendState.Album(s.nextId(), "US111111", bob.id, "Bob's day", "Bob", "Eve", "2020-06-01", s.now())
    private val next = BackendState.Album(s.nextId(), "US222222", me.id, "Our day", "Ann", "Tom", "2099-06-01", s.now())
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        s.accounts += listOf(me, bob)
        val phone = s.newSession(me)
        listOf(past, next).forEach { al -> listOf(me, bob).forEach { al.members[it.id] = BackendState.Member(it.id, "guest", s.now()) } }
        s.albums += listOf(past, next)
        dao.insertSession(LocalSessionEntity("${me.id}", "Ann", phone, null, "ac-1", 3600L, 0L, past.code))
        val url = stub.start() + "/1.16/"
        val online = object : NetworkManager {
            override fun isInternetAvailable() = true
            override fun isConnectionException(throwable: Throwable) = false
            override fun getConnectionType() = "wifi"
        }
        koin = startKoin {
            modules(httpClientModule(), module {
                single<HttpClient>(named("apiHttpClient")) { get() }
                single { db.getAlbumDao() }
                single { db.getHiddenItemDao() }
                single { db.getAlbumInteractionDao() }
                single { dao }
                single<NetworkManager> { online }
            }, appModule({ url }, { url }, null, MediaScannerManagerImpl(app), { t, _, _ -> t.orEmpty() }, app.contentResolver))
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun viewModel() = with(koin) {
        val session = object : SaveAlbumCodeInSessionUseCase, GetAlbumCodeFromSessionUseCase, DeleteAlbumFromSessionUseCase,
            DeleteSessionUseCase {
            override suspend fun invoke(albumCode: String) = if (dao.getAlbumCode() == albumCode) dao.clearAlbumCode() else dao.setAlbumCode(albumCode)
            override suspend fun invoke(): String = dao.getAlbumCode() ?: throw AlbumMissingException()
            override suspend fun invoke(clearSessionIds: Boolean) = Unit
        }
        val country = object : GetCountryByCodeUseCase, GetDefaultCountryUseCase {
            override fun <T : Any> invoke(countryCode: String, type: KClass<T>): T = throw UnsupportedOperationException()
            override fun <T : Any> invoke(type: KClass<T>): T = throw UnsupportedOperationException()
        }
        val fatal = object : FatalErrorUtilsManager {
            override fun checkIsAlbumOwner() = false
            override suspend fun logOut() = Unit
        }
        val sessions = object : SessionManager {
            override suspend fun create(
                authEntity: AuthEntity, sessionToken: String, albumCode: String?, trackAnalytics: Boolean,
                onError: (suspend (error: Throwable?) -> Unit)?,
            ) = Unit
        }
        AlbumsListViewModelImpl(
            get(), get(), country, country, session, session, session, get(), get(), session, fatal, sessions, AlbumInfoLiveDataImpl()
        )
    }

    private fun AlbumsListViewModelImpl.next(): ViewState {
        val states = mutableListOf<ViewState>()
        getViewStateLiveData().observeForever { states += it }
        states.clear()
        val deadline = System.currentTimeMillis() + 10_000
        while (states.none { it !is ViewState.Loading } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return states.first { it !is ViewState.Loading }
    }

    @Test
    fun listsCurrentAndPastAlbumsThenLeavesTheSessionAlbum() {
        val vm = viewModel()
        vm.getUserAlbums()
        val loaded = (vm.next() as ViewState.Content).value as AlbumsListContent.UserAlbumsLoaded
        assertEquals(listOf(next.code), loaded.userAlbums.futureAlbums.map { it.albumCode })
        assertEquals(listOf(past.code), loaded.userAlbums.pastAlbums.map { it.albumCode })
        assertEquals(past.code, vm.getAlbumCode())

        vm.deleteAlbum(past.code)
        val deleted = (vm.next() as ViewState.Content).value as AlbumsListContent.AlbumDeleted
        assertEquals(past.code, deleted.albumCode)
        assertTrue(me.id !in past.members)
        assertNull(kotlinx.coroutines.runBlocking { dao.getAlbumCode() })
    }

    @Test
    fun deletingAnAlbumTheServerDoesNotKnowIsReported() {
        val vm = viewModel()
        vm.deleteAlbum("US999999")
        assertTrue((vm.next() as ViewState.Error).error is AlbumsListError.DELETE_ALBUM_ERROR)
    }
}
