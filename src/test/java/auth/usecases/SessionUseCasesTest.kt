package auth.usecases

import android.app.Application
import androidx.room.Room
import app.auth.AuthRepositoryImpl
import app.auth.remote.RemoteAuthDataSourceImpl
import auth.session.local.LocalSessionDataSourceImpl
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import exceptions.AlbumMissingException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionUseCasesTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        stopKoin()
    }

    @Test
    fun useCasesReadTheStoredSession() = runBlocking {
        val httpClient = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val local = LocalSessionDataSourceImpl(db.getLocalSessionDao(), db.getAlbumDao(), AuthTokenManager(ClockImpl()))
        val repository = AuthRepositoryImpl(
            RemoteAuthDataSourceImpl(httpClient, { "http://127.0.0.1:9/1.16/" }, { "http://127.0.0.1:9/1.16/" }),
            local, {}, {}, { null }, { "US1234" }, { "US" }, {}, {}
        )
        InsertSessionUseCaseImpl(repository)(
            LocalSessionInput("u1", "Ann", "phone-1", "https://img/ann.jpg", "ac-1", 3600L, 0L, "US1234")
        )

        assertEquals("US1234", GetAlbumCodeFromSessionUseCaseImpl(repository)())
        assertEquals("phone-1", GetPhoneIdFromSessionUseCaseImpl(repository)())
        assertEquals("u1", GetUserIdFromSessionUseCaseImpl(repository)())
        assertEquals("Ann", GetUserNameFromSessionUseCaseImpl(repository)())
        assertEquals("https://img/ann.jpg", GetUserImageUrlFromSessionUseCaseImpl(repository)())

        SaveAlbumCodeInSessionUseCaseImpl(repository)("US5678")
        assertEquals("US5678", GetAlbumCodeFromSessionUseCaseImpl(repository)())

        DeleteSessionUseCaseImpl(repository)(false)
        assertNull(GetPhoneIdFromSessionUseCaseImpl(repository)())
        val missing = runCatching { GetAlbumCodeFromSessionUseCaseImpl(repository)() }.exceptionOrNull()
        assertEquals(AlbumMissingException::class, missing!!::class)
    }
}
