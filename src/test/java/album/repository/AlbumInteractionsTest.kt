package album.repository

import album.cache.AlbumCache
import album.remote.RemoteAlbumDataSourceImpl
import albums.repository.AlbumInteractionDataSourceImpl
import albums.repository.LocalAlbumDataSourceImpl
import android.app.Application
import androidx.room.Room
import app.comments.CommentByPhotoIdInserter
import app.comments.DeleteCommentByIdUseCaseImpl
import app.comments.GetCommentsByPhotoIdUseCaseImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.album.domain.entities.Comment
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.AlbumData
import com.lorlera.android.core.domain.album.domain.entities.UserAlbumsEntity
import album.usecases.GetUsersAlbumsUseCaseImpl
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** Comments and likes of a photo go through the album repository to the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumInteractionsTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
    private val album = BackendState.Album(s.nextId(), "US123456", me.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
    private val photo = BackendState.Media(s.nextId(), album.id, bob.id, "0", s.now(), 10, 10, "media/p.jpg", null)
    private lateinit var repo: AlbumRepositoryImpl
    private var sessionCode = album.code

    @Before
    fun setUp() {
        s.accounts += listOf(me, bob)
        val phone = s.newSession(me)
        listOf(me, bob).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        s.media += photo
        s.comments += BackendState.Comment(s.nextId(), photo.id, bob.id, "Hello", s.now())
        val url = stub.start() + "/1.16/"
        val client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val online = object : NetworkManager {
            override fun isInternetAvailable() = true
            override fun isConnectionException(throwable: Throwable) = false
            override fun getConnectionType() = "wifi"
        }
        repo = AlbumRepositoryImpl(
            RemoteAlbumDataSourceImpl(client, { url }, { url }),
            LocalAlbumDataSourceImpl(db.getAlbumDao(), db.getHiddenItemDao(), { t, _, _ -> t.orEmpty() }, {}),
            AlbumInteractionDataSourceImpl(db.getAlbumInteractionDao()), online, AlbumCache(), { phone }, { sessionCode }
        )
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    @Test
    fun commentsAreListedAddedAndOwnDeleted() = runBlocking {
        val before = GetCommentsByPhotoIdUseCaseImpl(repo).readList("${photo.id}", CommentItem::class)
        assertEquals(listOf("Hello"), before.map { it.comment.comment })

        val mine = CommentByPhotoIdInserter(repo).readValue("Lovely", "${photo.id}", Comment::class)
        assertEquals("Lovely", mine.comment)
        assertEquals(listOf("Hello", "Lovely"), s.comments.map { it.text })

        assertTrue(DeleteCommentByIdUseCaseImpl(repo).readFlag(mine.id!!))
        assertEquals(listOf("Hello"), s.comments.map { it.text })
    }

    @Test
    fun likeUnlikeAndLikesList() = runBlocking {
        repo.setLikeUnlike("${photo.id}")
        assertEquals(listOf(me.id), repo.getLikes("${photo.id}").map { it.user?.id })
        repo.setLikeUnlike("${photo.id}")
        assertTrue(repo.getLikes("${photo.id}").isEmpty())
        assertFalse(s.likes.any { it.mediaId == photo.id })
    }

    @Test
    fun userAlbumsAreListedAndTheSessionAlbumIsStoredOnSwitch() = runBlocking {
        val next = BackendState.Album(s.nextId(), "US654321", bob.id, "Bob's day", "Bob", "Eve", "2099-05-01", s.now())
        next.members[me.id] = BackendState.Member(me.id, "guest", s.now())
        s.albums += next

        val albums = GetUsersAlbumsUseCaseImpl(repo)(UserAlbumsEntity::class)
        assertEquals(listOf(next.code), albums.futureAlbums.map { it.albumCode })
        assertEquals(listOf(album.code), albums.pastAlbums.map { it.albumCode })

        sessionCode = next.code
        val current = repo.getCurrentAlbumResponse() as AlbumData
        assertEquals("Bob's day", current.album.title)
        assertEquals(next.code, db.getAlbumDao().getFirstAlbumCode())
    }
}
