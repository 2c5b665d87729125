package app.home

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.di3.appModule
import app.home.presentation.HomeViewModel
import app.usecases.GetFirebaseMessagingTokenUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserFromSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import auth.usecases.UpdateAvatarUrlUseCase
import auth.usecases.UpdateUserNameUseCase
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import guest.state.GuestAccess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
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
import ui.FirebaseTokenManager
import kotlin.reflect.KClass

/**
 * J15: the home shell's view model takes the user's name and avatar from the user's own guest record
 * in the album and stores them in the session; when that record can't be read it shows the session's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val me = BackendState.Account(s.nextId(), "Ann Smith", "ann@x.org", "pw")
    private val album = BackendState.Album(s.nextId(), "US123456", me.id, "Our day", "Ann", "Tom", "2026-06-01", s.now())
    private lateinit var koin: Koin
    private val stored = mutableListOf<String?>()

    @Before
    fun setUp() {
        s.accounts += me
        val phone = s.newSession(me)
        album.members[me.id] = BackendState.Member(me.id, "owner", s.now())
        s.albums += album
        db.getLocalSessionDao().insertSession(LocalSessionEntity("${me.id}", "Ann", phone, null, "ac-1", 3600L, 0L, album.code))
        val url = stub.start() + "/1.16/"
        val online = object : NetworkManager {
            override fun isInternetAvailable() = true
            override fun isConnectionException(throwable: Throwable) = false
            override fun getConnectionType() = "wifi"
        }
        koin = startKoin {
            androidContext(app)
            modules(httpClientModule(), libPreferencesModule, module {
                single<HttpClient>(named("apiHttpClient")) { get() }
                single { db.getAlbumDao() }
                single { db.getHiddenItemDao() }
                single { db.getAlbumInteractionDao() }
                single { db.getLocalSessionDao() }
                single<NetworkManager> { online }
            }, appModule({ url }, { url }, null, MediaScannerManagerImpl(app), { t, _, _ -> t.orEmpty() }, app.contentResolver))
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun viewModel(userId: Int) = with(koin) {
        val session = object : GetUserFromSessionUseCase, GetAlbumCodeFromSessionUseCase, GetPhoneIdFromSessionUseCase {
            @Suppress("UNCHECKED_CAST")
            override suspend fun <T : Any> invoke(clazz: KClass<T>): T? =
                User(userId, "Ann", 1, "old.jpg", false, null, true, true, true, false) as T
            override suspend fun invoke(): String = album.code
        }
        val name = object : UpdateUserNameUseCase {
            override suspend fun invoke(name: String) { stored += name }
        }
        val avatar = object : UpdateAvatarUrlUseCase {
            override suspend fun invoke(url: String?) { stored += url }
        }
        val save = object : SaveAlbumCodeInSessionUseCase {
            override suspend fun invoke(albumCode: String) = Unit
        }
        val tokens = object : FirebaseTokenManager {
            override fun handleToken(token: String) = Unit
        }
        HomeViewModel(true, session, session, session, get(), name, avatar, GetFirebaseMessagingTokenUseCase(get()), tokens, save)
    }

    private fun HomeViewModel.nameAndAvatar(): GuestAccess.NamePair {
        var state: ViewState? = null
        viewState.observeForever { state = it }
        getUserInformation()
        val deadline = System.currentTimeMillis() + 10_000
        while (state == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return (state as ViewState.Content).value as GuestAccess.NamePair
    }

    @Test
    fun theUsersGuestRecordGivesNameAndAvatar() {
        val pair = viewModel(me.id).nameAndAvatar()
        assertEquals("Ann Smith", pair.first)
        assertEquals(listOf("Ann Smith", pair.second), stored)
    }

    @Test
    fun anUnreadableGuestRecordFallsBackToTheSession() {
        val pair = viewModel(999).nameAndAvatar()
        assertEquals("Ann" to "old.jpg", pair.first to pair.second)
        assertEquals(emptyList<String?>(), stored)
    }
}
