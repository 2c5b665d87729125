package album.viewmodel

import album.interaction.AlbumInfoLiveDataImpl
import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.di3.appModule
import app.navigation.FatalErrorUtilsManager
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.GetUserImageUrlFromSessionUseCase
import auth.usecases.GetUserNameFromSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import media.MediaOperationError
import org.junit.After
import org.junit.Assert.assertEquals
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
import state.AlbumViewState
import stubs.backend.BackendState
import stubs.backend.BackendStub
import kotlin.reflect.KClass

/**
 * J1: the home screen's view model loads the session album from the server (title, owner flag) and
 * stores it; a user locked in the album gets the blocking error the home screen turns into an alert.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumContentViewModelTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val dao = db.getLocalSessionDao()
    private val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val album = BackendState.Album(s.nextId(), "US123456", me.id, "Our day", "Ann", "Tom", "2026-06-01", s.now())
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        s.accounts += me
        val phone = s.newSession(me)
        album.members[me.id] = BackendState.Member(me.id, "owner", s.now())
        s.albums += album
        dao.insertSession(LocalSessionEntity("${me.id}", "Ann", phone, null, "ac-1", 3600L, 0L, album.code))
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
        val code = object : GetAlbumCodeFromSessionUseCase {
            override suspend fun invoke(): String = dao.getAlbumCode().orEmpty()
        }
        val phone = object : GetPhoneIdFromSessionUseCase {
            override suspend fun invoke(): String? = dao.getSession()?.idPhone
        }
        val save = object : SaveAlbumCodeInSessionUseCase {
            override suspend fun invoke(albumCode: String) = dao.setAlbumCode(albumCode)
        }
        val user = object : GetUserIdFromSessionUseCase, GetUserNameFromSessionUseCase, GetUserImageUrlFromSessionUseCase {
            override suspend fun invoke(): String? = "${me.id}"
        }
        val country = object : GetCountryByCodeUseCase, GetDefaultCountryUseCase {
            override fun <T : Any> invoke(countryCode: String, type: KClass<T>): T = throw UnsupportedOperationException()
            override fun <T : Any> invoke(type: KClass<T>): T = throw UnsupportedOperationException()
        }
        val fatal = object : FatalErrorUtilsManager {
            override fun checkIsAlbumOwner() = false
            override suspend fun logOut() = Unit
        }
        AlbumContentViewModelImpl(get(), get(), get(), save, code, phone, country, country, user, user, user, AlbumInfoLiveDataImpl(), fatal)
    }

    private fun AlbumContentViewModelImpl.load(): ViewState {
        var state: ViewState? = null
        viewState.observeForever { state = it }
        checkSessionAlbumCode()
        val deadline = System.currentTimeMillis() + 10_000
        while (state == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return state!!
    }

    @Test
    fun theSessionAlbumIsLoadedAndStored() {
        val vm = viewModel()
        val loaded = (vm.load() as ViewState.Content).value as AlbumViewState.Loaded
        assertEquals("Our day", loaded.album.title)
        assertTrue(vm.isDownloading)
        assertEquals(album.code, db.getAlbumDao().getByAlbumCode(album.code)?.albumCode)
    }

    @Test
    fun aUserLockedInTheAlbumGetsTheBlockingError() {
        album.members[me.id]!!.locked = true
        val state = viewModel().load()
        assertTrue((state as ViewState.Error).error is MediaOperationError.MediaOperationErrorWithCode)
    }
}
