package album

import album.interaction.AlbumInfoLiveDataImpl
import android.app.Application
import androidx.room.Room
import app.di3.appModule
import app.session.SessionStore
import app.ugc2.HideContentUseCase
import app.ugc2.ReportContentUseCase
import app.ugc2.UnhideCommentUseCase
import app.ugc2.UnhideContentUseCase
import app.ugc2.UnhideGuestUseCase
import app.usecases.GetCurrentCountryCodeUseCase
import app.navigation.FatalErrorUtilsManager
import auth.usecases.GetUserFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.GetUserImageUrlFromSessionUseCase
import auth.usecases.GetUserNameFromSessionUseCase
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import media.MediaOperationError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import kotlin.reflect.KClass

/**
 * J2/J3: the album container's view model loads the session album's media through the downloads
 * module (app/di3) into the shared album-info source, deletes the user's own photo, and reports a
 * user locked in the album as a blocking error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumContainerViewModelTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
    private val album = BackendState.Album(s.nextId(), "US123456", bob.id, "Our day", "Bob", "Eve", "2026-06-01", s.now())
    private val mine = BackendState.Media(s.nextId(), album.id, me.id, "0", s.now(), 10, 10, "media/a.jpg", null)
    private val his = BackendState.Media(s.nextId(), album.id, bob.id, "0", s.now(), 10, 10, "media/b.jpg", null)
    private lateinit var koin: Koin
    private val albumInfo = AlbumInfoLiveDataImpl()

    @Before
    fun setUp() {
        s.accounts += listOf(me, bob)
        val phone = s.newSession(me)
        listOf(me, bob).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        s.media += listOf(mine, his)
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
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun viewModel(): AlbumContainerViewModelImpl = with(koin) {
        val user = object : GetUserIdFromSessionUseCase, GetUserNameFromSessionUseCase, GetUserImageUrlFromSessionUseCase {
            override suspend fun invoke(): String? = "${me.id}"
        }
        val check = object : ReportContentUseCase, HideContentUseCase, UnhideCommentUseCase, UnhideContentUseCase, UnhideGuestUseCase {
            override suspend fun check(id: String) = true
        }
        val country = object : GetCountryByCodeUseCase, GetDefaultCountryUseCase {
            override fun <T : Any> invoke(countryCode: String, type: KClass<T>): T = throw UnsupportedOperationException()
            override fun <T : Any> invoke(type: KClass<T>): T = throw UnsupportedOperationException()
        }
        val session = object : GetUserFromSessionUseCase {
            override suspend fun <T : Any> invoke(clazz: KClass<T>): T? = null
        }
        val fatal = object : FatalErrorUtilsManager {
            override fun checkIsAlbumOwner() = false
            override suspend fun logOut() = Unit
        }
        AlbumContainerViewModelImpl(
            get(), get(), user, user, user, get(), get(), get(), get(), country, country, get(), get(), get(),
            session, get(), GetCurrentCountryCodeUseCase(get()), check, check, check, check, check,
            albumInfo, fatal, get(), MutableSharedFlow(),
        )
    }

    private fun loadedIds() = albumInfo.interactionSource.albumMedia?.mediaList?.map { it.id }

    @Test
    fun refreshLoadsTheAlbumMediaAndDeletingOwnPhotoRemovesIt() = runBlocking {
        val vm = viewModel()
        val fetched = CompletableDeferred<Unit>()
        vm.refreshData { fetched.complete(Unit) }
        withTimeout(10_000) { fetched.await() }
        assertEquals(setOf("${mine.id}", "${his.id}"), loadedIds()?.toSet())

        vm.launchCancellable("${mine.id}") {}
        withTimeout(10_000) { while (loadedIds()?.contains("${mine.id}") != false) yield() }
        assertEquals(listOf(his.id), s.media.map { it.id })
    }

    @Test
    fun aUserLockedInTheAlbumGetsABlockingError() = runBlocking {
        album.members[me.id]!!.locked = true
        val vm = viewModel()
        val error = async(Dispatchers.Default) { vm.getState().first() }
        while (vm.getState().subscriptionCount.value == 0) yield()
        vm.refreshData {}
        val state = withTimeout(10_000) { error.await() }
        assertTrue((state as ViewState.Error).error is MediaOperationError.MediaOperationErrorWithCode)
    }
}
