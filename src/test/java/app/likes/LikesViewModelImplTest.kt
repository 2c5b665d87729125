package app.likes

import album.cache.AlbumCache
import album.interaction.AlbumInfoLiveDataImpl
import album.remote.RemoteAlbumDataSourceImpl
import album.repository.AlbumRepositoryImpl
import albums.repository.AlbumInteractionDataSourceImpl
import albums.repository.LocalAlbumDataSourceImpl
import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.navigation.FatalErrorHandler
import app.ugc.UgcRepositoryImpl
import app.ugc.remote.RemoteUgcDataSourceImpl
import app.ugc2.HideGuestUseCaseImpl
import app.ugc2.UnhideGuestUseCaseImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.album.usecases.likes.GetLikesByPhotoIdUseCaseImpl
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import likesstate.LikesContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** The likes screen's view model lists who liked a photo, flags hidden guests, and unhides one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LikesViewModelImplTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun LikesViewModelImpl.settle(previous: ViewState?): ViewState? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = getViewState().value
            if (v != null && v !== previous && v !is ViewState.Loading) return v
            Thread.sleep(10)
        }
        return getViewState().value
    }

    @Test
    fun likesAreListedWithHiddenGuestsFlaggedAndAGuestIsUnhidden() = runBlocking {
        val owner = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
        val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
        s.accounts += listOf(owner, bob)
        val album = BackendState.Album(s.nextId(), "US123456", owner.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
        listOf(owner, bob).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        val photo = BackendState.Media(s.nextId(), album.id, owner.id, "0", s.now(), 10, 10, "media/p.jpg", null)
        s.media += photo
        s.likes += BackendState.Like(s.nextId(), photo.id, bob.id, s.now())
        val phone = s.newSession(owner)
        val url = stub.start() + "/1.16/"
        val client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val online = object : NetworkManager {
            override fun isInternetAvailable() = true
            override fun isConnectionException(throwable: Throwable) = false
            override fun getConnectionType() = "wifi"
        }
        val repo = AlbumRepositoryImpl(
            RemoteAlbumDataSourceImpl(client, { url }, { url }),
            LocalAlbumDataSourceImpl(db.getAlbumDao(), db.getHiddenItemDao(), { t, _, _ -> t.orEmpty() }, {}),
            AlbumInteractionDataSourceImpl(db.getAlbumInteractionDao()), online, AlbumCache(), { phone }, { album.code }
        )
        repo.getCurrentAlbumResponse()
        val ugc = ugc.repository.UgcRepositoryImpl(RemoteUgcDataSourceImpl(client) { url },
            UgcRepositoryImpl(db.getHiddenItemDao()), { album.code }, { phone })
        HideGuestUseCaseImpl(ugc).check("${bob.id}")
        val visibility = MutableSharedFlow<GuestVisibility>(replay = 1)
        val vm = LikesViewModelImpl(GetLikesByPhotoIdUseCaseImpl(repo), UnhideGuestUseCaseImpl(ugc), visibility,
            AlbumInfoLiveDataImpl(), FatalErrorHandler({ true }, {}))
        vm.setPhotoId("${photo.id}")

        vm.reloadData()
        val likes = ((vm.settle(null) as ViewState.Content).value as LikesContent.LikesLoaded).likes
        assertEquals(listOf(bob.id to true), likes.map { it!!.user.id to it.user.isHidden })

        vm.openUrl("${bob.id}")
        assertEquals(LikesContent.GuestUnhidden, (vm.settle(vm.getViewState().value) as ViewState.Content).value)
        assertEquals("${bob.id}" to false, visibility.replayCache.single().let { it.guestId to it.isHidden })
        assertEquals(emptyList<String>(), db.getHiddenItemDao().getHiddenGuestIds(album.code))
    }
}
