package app.session

import album.cache.AlbumCache
import album.remote.RemoteAlbumDataSourceImpl
import album.repository.AlbumRepositoryImpl
import albums.repository.AlbumInteractionDataSourceImpl
import albums.repository.LocalAlbumDataSourceImpl
import android.app.Application
import androidx.room.Room
import app.album4.AlbumByCodeUseCase
import app.auth.AuthRepositoryImpl
import app.auth.remote.RemoteAuthDataSourceImpl
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.SaveCurrentCountryCodeUseCase
import auth.session.local.LocalSessionDataSourceImpl
import auth.usecases.AddUserToAlbumWithPhoneIdUseCaseImpl
import auth.usecases.DeleteSessionUseCaseImpl
import auth.usecases.GetCountryPhoneIdUseCaseImpl
import auth.usecases.GetGuestInfoWithPhoneIdAndAlbumCodeUseCaseImpl
import auth.usecases.GetPhoneIdFromSessionUseCaseImpl
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.feature.deeplink.R
import com.lorlera.android.feature.deeplink.model.Album
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/**
 * J6: an invitation link that reaches onboarding opens the album's join screen when the user has
 * no account in its country; an unknown album, a link of an unknown country and a missing
 * connection end in the matching message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumInvitationTest {
    private val stub = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val context = RuntimeEnvironment.getApplication()
    private var online = true
    private val events = mutableListOf<String>()
    private lateinit var invitation: AlbumInvitationManager
    private lateinit var sessionStore: SessionStore

    @Before
    fun setUp() {
        val s = stub.state
        val ann = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        s.albums += BackendState.Album(s.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo", "2026-06-01", s.now())
        val url = stub.start() + "/1.16/"
        val koin = startKoin { androidContext(context); modules(httpClientModule(), libPreferencesModule) }.koin
        val client = koin.get<HttpClient>()
        sessionStore = SessionStore(koin.get())
        val network = object : NetworkManager {
            override fun isInternetAvailable() = online
            override fun isConnectionException(throwable: Throwable) = false
            override fun getConnectionType() = "wifi"
        }
        val localSession = LocalSessionDataSourceImpl(db.getLocalSessionDao(), db.getAlbumDao(), AuthTokenManager(ClockImpl()))
        val auth = AuthRepositoryImpl(RemoteAuthDataSourceImpl(client, { url }, { url }), localSession,
            {}, {}, { null }, { "" }, { "US" }, {}, {})
        val albums = AlbumRepositoryImpl(
            RemoteAlbumDataSourceImpl(client, { url }, { url }),
            LocalAlbumDataSourceImpl(db.getAlbumDao(), db.getHiddenItemDao(), { t, _, _ -> t.orEmpty() }, {}),
            AlbumInteractionDataSourceImpl(db.getAlbumInteractionDao()), network, AlbumCache(), { "" }, { "" },
        )
        val noSessionChange = object : SessionManager {
            override suspend fun create(authEntity: AuthEntity, sessionToken: String, albumCode: String?, trackAnalytics: Boolean,
                                        onError: (suspend (error: Throwable?) -> Unit)?) = error("no account, no session")
        }
        val texts = listOf(R.string.deep_link_1, R.string.deep_link_2, R.string.deep_link_3, R.string.deep_link_4,
            R.string.deep_link_5, R.string.deep_link_6, R.string.deep_link_7).map { context.getString(it) }
        invitation = AlbumInvitationManagerImpl(
            GetCountryPhoneIdUseCaseImpl(auth), GetPhoneIdFromSessionUseCaseImpl(auth), AddUserToAlbumWithPhoneIdUseCaseImpl(auth),
            AlbumByCodeUseCase(albums), DeleteSessionUseCaseImpl(auth), GetGuestInfoWithPhoneIdAndAlbumCodeUseCaseImpl(auth),
            GetCurrentCountryCodeUseCase(sessionStore), SaveCurrentCountryCodeUseCase(sessionStore), network,
            { it == "US" }, noSessionChange, texts[0], texts[1], texts[2], texts[3], texts[4], texts[5], texts[6],
        )
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun open(code: String) = runBlocking {
        invitation.handle(code,
            { events += "home" },
            { album: Album, _ -> events += "join ${album.albumCode} ${album.title} ${album.name}&${album.partnerName}" },
            { message, _ -> events += "error $message" },
            { text -> events += "loading $text" },
            { events += "hide" })
    }

    @Test
    fun invitationWithoutAccountOpensTheJoinScreen() {
        open("US12345678")
        assertEquals(listOf("loading Opening the album…", "hide", "join US12345678 Our day Ann&Bo"), events)
        assertEquals("US", sessionStore.countryCode)
    }

    @Test
    fun unknownAlbumUnknownCountryAndNoConnectionEndInTheirMessages() {
        open("US99999999")
        assertEquals("error ${context.getString(R.string.deep_link_4)}", events.last())
        open("ZZ12345678")
        assertEquals("error ${context.getString(R.string.deep_link_3)}", events.last())
        online = false
        open("US12345678")
        assertEquals("error ${context.getString(R.string.deep_link_2)}", events.last())
    }
}
