package album.viewmodel

import album.download2.AlbumError
import album.download2.AlbumEvent
import album.interaction.AlbumInfoLiveDataImpl
import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.album.photos.GetAlbumItemsUseCase
import app.di3.appModule
import app.navigation.FatalErrorUtilsManager
import app.session.SessionStore
import app.ugc2.HideContentUseCase
import app.ugc2.ReportContentUseCase
import app.ugc2.UnhideContentUseCase
import app.ugc2.UnhideGuestUseCase
import app.usecases.GetCurrentCountryCodeUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.GetUserImageUrlFromSessionUseCase
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import kotlin.reflect.KClass

/**
 * J6: the media detail view model likes a photo on the server and shows the like in the shared album
 * content; deleting another guest's photo is refused and reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumViewModelTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
    private val album = BackendState.Album(s.nextId(), "US123456", bob.id, "Our day", "Bob", "Eve", "2026-06-01", s.now())
    private val photo = BackendState.Media(s.nextId(), album.id, bob.id, "0", s.now(), 10, 10, "media/b.jpg", null)
    private lateinit var koin: Koin
    private val albumInfo = AlbumInfoLiveDataImpl()

    @Before
    fun setUp() {
        s.accounts += listOf(me, bob)
        val phone = s.newSession(me)
        listOf(me, bob).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        s.media += photo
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
                single { SessionStore(get()) }
            }, appModule({ url }, { url }, null, MediaScannerManagerImpl(app), { t, _, _ -> t.orEmpty() }, app.contentResolver))
        }.koin
        runBlocking { albumInfo.update(koin.get<GetAlbumItemsUseCase>()()) }
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun viewModel(): AlbumViewModelImpl = with(koin) {
        val user = object : GetUserIdFromSessionUseCase, GetUserImageUrlFromSessionUseCase {
            override suspend fun invoke(): String? = "${me.id}"
        }
        val phone = object : GetPhoneIdFromSessionUseCase {
            override suspend fun invoke(): String? = db.getLocalSessionDao().getSession()?.idPhone
        }
        val session = object : GetUserFromSessionUseCase {
            @Suppress("UNCHECKED_CAST")
            override suspend fun <T : Any> invoke(clazz: KClass<T>): T? =
                User(me.id, "Ann", 1, null, false, null, true, true, true, false) as T
        }
        val check = object : ReportContentUseCase, HideContentUseCase, UnhideContentUseCase, UnhideGuestUseCase {
            override suspend fun check(id: String) = true
        }
        val country = object : GetCountryByCodeUseCase, GetDefaultCountryUseCase {
            override fun <T : Any> invoke(countryCode: String, type: KClass<T>): T = throw UnsupportedOperationException()
            override fun <T : Any> invoke(type: KClass<T>): T = throw UnsupportedOperationException()
        }
        val fatal = object : FatalErrorUtilsManager {
            override fun checkIsAlbumOwner() = false
            override suspend fun logOut() = Unit
        }
        AlbumViewModelImpl(
            get(), get(), user, phone, country, country, get(), get(), get(), user, session, get(),
            GetCurrentCountryCodeUseCase(get()), check, check, check, check, albumInfo, fatal, get(), get(), get()
        )
    }

    private fun AlbumViewModelImpl.after(action: AlbumViewModelImpl.() -> Unit): ViewState {
        val states = mutableListOf<ViewState>()
        viewState.observeForever { states += it }
        action()
        val deadline = System.currentTimeMillis() + 10_000
        while (states.none { it !is ViewState.Loading } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return states.first { it !is ViewState.Loading }
    }

    @Test
    fun likingAPhotoIsStoredAndShownInTheAlbum() {
        val event = (viewModel().after { likeUnlike("${photo.id}") } as ViewState.Content).value as AlbumEvent.LikeUnlikeEvent
        assertEquals("${photo.id}", event.mediaId)
        assertEquals(listOf(me.id), s.likes.filter { it.mediaId == photo.id }.map { it.accountId })
        val shown = albumInfo.getMediaById("${photo.id}")!!
        assertTrue(shown.liked)
        assertEquals(listOf("${me.id}"), shown.lastLikesFrom.map { it.id })
    }

    @Test
    fun deletingAnotherGuestsPhotoIsRefused() {
        val state = viewModel().after { deleteImageOrVideo("${photo.id}") }
        assertEquals(AlbumError.DeleteMediaNotDone, (state as ViewState.Error).error)
        assertEquals(listOf(photo.id), s.media.map { it.id })
    }
}
