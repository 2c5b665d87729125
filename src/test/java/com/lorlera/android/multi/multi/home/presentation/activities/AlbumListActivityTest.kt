package com.lorlera.android.multi.multi.home.presentation.activities

import album.interaction.AlbumInfoLiveDataImpl
import albumslist.viewmodel.AlbumsListViewModelImpl
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import exceptions.AlbumMissingException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import kotlin.reflect.KClass

/**
 * J14: the album list (the splash's "albumListActivity") shows the user's albums from the server
 * without a back arrow when opened from the splash; picking one stores it as the session album and
 * opens the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumListActivityTest {
    class Home : Activity()

    private val stub = BackendStub()
    private val s = stub.state
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val dao = db.getLocalSessionDao()
    private val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val mine = BackendState.Album(s.nextId(), "US111111", me.id, "Our day", "Ann", "Tom", "2099-06-01", s.now())
    private val theirs = BackendState.Album(s.nextId(), "US222222", s.nextId(), "", "Eve", "Bob", "2020-06-01", s.now())

    @Before
    fun setUp() {
        s.accounts += me
        val phone = s.newSession(me)
        listOf(mine, theirs).forEach { it.members[me.id] = BackendState.Member(me.id, "guest", s.now()) }
        s.albums += listOf(mine, theirs)
        dao.insertSession(LocalSessionEntity("${me.id}", "Ann", phone, null, "ac-1", 3600L, 0L, null))
        val url = stub.start() + "/1.16/"
        val online = object : NetworkManager {
            override fun isInternetAvailable() = true
            override fun isConnectionException(throwable: Throwable) = false
            override fun getConnectionType() = "wifi"
        }
        val session = object : SaveAlbumCodeInSessionUseCase, GetAlbumCodeFromSessionUseCase, DeleteAlbumFromSessionUseCase,
            DeleteSessionUseCase {
            override suspend fun invoke(albumCode: String) = dao.setAlbumCode(albumCode)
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
        startKoin {
            modules(httpClientModule(), module {
                single<HttpClient>(named("apiHttpClient")) { get() }
                single { db.getAlbumDao() }
                single { db.getHiddenItemDao() }
                single { db.getAlbumInteractionDao() }
                single { dao }
                single<NetworkManager> { online }
                single<Class<out Activity>>(named("homeActivity")) { Home::class.java }
                viewModel {
                    AlbumsListViewModelImpl(
                        get(), get(), country, country, session, session, session, get(), get(), session, fatal, sessions,
                        AlbumInfoLiveDataImpl()
                    )
                }
            }, appModule({ url }, { url }, null, MediaScannerManagerImpl(app), { t, _, _ -> t.orEmpty() }, app.contentResolver))
        }
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun waitFor(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    @Test
    fun showsTheAlbumsAndOpensHomeOnThePickedOne() {
        val intent = Intent(app, AlbumListActivity::class.java).putExtra("HAS_TO_SHOW_BACK", false)
        val activity = Robolectric.buildActivity(AlbumListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(album.R.id.album_list)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
        assertEquals(listOf("Our day", "Eve & Bob"), rows)
        assertEquals(null, activity.findViewById<com.google.android.material.appbar.MaterialToolbar>(album.R.id.album_list_toolbar).navigationIcon)

        list.getChildAt(1).performClick()
        waitFor { shadowOf(activity).nextStartedActivity?.also { assertEquals(Home::class.java.name, it.component?.className) } != null }
        assertEquals(theirs.code, runBlocking { dao.getAlbumCode() })
    }
}
