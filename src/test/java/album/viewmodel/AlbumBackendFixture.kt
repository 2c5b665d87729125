package album.viewmodel

import album.cache.AlbumCache
import album.remote.RemoteAlbumDataSourceImpl
import album.repository.AlbumRepositoryImpl
import albums.repository.AlbumInteractionDataSourceImpl
import albums.repository.LocalAlbumDataSourceImpl
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.room.Room
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import countries.CountryRepositoryImpl
import countries.repository.CountryRepositoryImpl as CountryStoreImpl
import kotlinx.coroutines.runBlocking
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendState
import stubs.backend.BackendStub

/**
 * An album of two photos on the backend stand-in, owned by Ann with Bob as a guest, and the album
 * repository of the signed-in [me], with the album stored locally as the app stores it at start.
 */
class AlbumBackendFixture(signInAsOwner: Boolean = true, var online: Boolean = true) {
    val stub = BackendStub()
    val s = stub.state
    val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()
    val owner = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
    val me = if (signInAsOwner) owner else bob
    val album = BackendState.Album(s.nextId(), "US123456", owner.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
    val phone: String
    val host: String
    val client: HttpClient
    val repo: AlbumRepositoryImpl
    val network = object : NetworkManager {
        override fun isInternetAvailable() = online
        override fun isConnectionException(throwable: Throwable) = false
        override fun getConnectionType() = "wifi"
    }
    val countries = CountryStoreImpl(CountryRepositoryImpl("gpapi", "www"))

    init {
        s.accounts += listOf(owner, bob)
        listOf(owner, bob).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        listOf("media/a.jpg", "media/b.jpg").forEach {
            s.media += BackendState.Media(s.nextId(), album.id, owner.id, "0", s.now(), 10, 10, it, null)
            s.objects[it] = BackendState.StoredObject(byteArrayOf(1, 2, 3), "image/jpeg")
        }
        phone = s.newSession(me)
        host = stub.start()
        val url = "$host/1.16/"
        client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        repo = AlbumRepositoryImpl(
            RemoteAlbumDataSourceImpl(client, { url }, { url }),
            LocalAlbumDataSourceImpl(db.getAlbumDao(), db.getHiddenItemDao(), { t, _, _ -> t.orEmpty() }, {}),
            AlbumInteractionDataSourceImpl(db.getAlbumInteractionDao()), network, AlbumCache(), { phone }, { album.code }
        )
        runBlocking { repo.getCurrentAlbumResponse() }
    }

    fun close() {
        stopKoin(); db.close(); stub.shutdown()
    }

    /** Runs the main looper until the state differs from [previous] and is not Loading. */
    fun LiveData<ViewState>.settle(previous: ViewState? = value): ViewState? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = value
            if (v != null && v !== previous && v !is ViewState.Loading) return v
            Thread.sleep(10)
        }
        return value
    }
}
