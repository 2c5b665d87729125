/*
 * Signs in before each test, seeds one comment on the first media item, and resolves the use cases
 * and AlbumRepositoryImpl from Koin. Each test checks both what the call returned and what the
 * backend state now holds, so an answer that never reached the backend still fails.
 */
package album.repository

import album.usecases.GetUsersAlbumsUseCaseImpl
import app.comments.CommentByPhotoIdInserter
import app.comments.DeleteCommentByIdUseCaseImpl
import app.comments.GetCommentsByPhotoIdUseCaseImpl
import com.lorlera.android.core.domain.album.domain.entities.AlbumData
import com.lorlera.android.core.domain.album.domain.entities.Comment
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.UserAlbumsEntity
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import stubs.backend.BackendState

/** Comments and likes of a photo go through the album repository to the stand-in backend. */
@RunWith(AppTestRunner::class)
class AlbumInteractionsTest {
    private lateinit var app: SignedInApp
    /**
     * Getters rather than vals, since app is only assigned in setUp and reading it at construction
     * would throw.
     */
    private val s get() = app.s
    private val photo get() = app.s.media.first()
    private val koin get() = GlobalContext.get()
    private val repo get() = koin.get<AlbumRepositoryImpl>()

    @Before
    fun setUp() {
        app = SignedInApp()
        // This seeded comment is the Hello the listing expects, and the one that must survive the
        // later delete.
        s.comments += BackendState.Comment(s.nextId(), photo.id, app.bob.id, "Hello", s.now())
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun commentsAreListedAddedAndOwnDeleted() = runBlocking {
        val before = koin.get<GetCommentsByPhotoIdUseCaseImpl>().readList("${photo.id}", CommentItem::class)
        assertEquals(listOf("Hello"), before.map { it.comment.comment })

        val mine = koin.get<CommentByPhotoIdInserter>().readValue("Lovely", "${photo.id}", Comment::class)
        assertEquals("Lovely", mine.comment)
        // The new comment is appended after the seeded one in the backend, so their order is
        // checked too.
        assertEquals(listOf("Hello", "Lovely"), s.comments.map { it.text })

        assertTrue(koin.get<DeleteCommentByIdUseCaseImpl>().readFlag(mine.id!!))
        assertEquals(listOf("Hello"), s.comments.map { it.text })
    }

    @Test
    fun likeUnlikeAndLikesList() = runBlocking {
        // setLikeUnlike toggles: the first call adds a like by the signed-in account, and the
        // second removes it.
        repo.setLikeUnlike("${photo.id}")
        assertEquals(listOf(app.me.id), repo.getLikes("${photo.id}").map { it.user?.id })
        repo.setLikeUnlike("${photo.id}")
        assertTrue(repo.getLikes("${photo.id}").isEmpty())
        assertFalse(s.likes.any { it.mediaId == photo.id })
    }

    @Test
    fun userAlbumsAreListedAndTheSessionAlbumIsStoredOnSwitch() = runBlocking {
        val (me, bob, album) = Triple(app.me, app.bob, app.album)
        // A second album with a far-future date, so it is listed in futureAlbums while the
        // signed-in album falls in pastAlbums.
        val next = BackendState.Album(s.nextId(), "US654321", bob.id, "Bob's day", "Bob", "Eve", "2099-05-01", s.now())
        next.members[me.id] = BackendState.Member(me.id, "guest", s.now())
        s.albums += next

        val albums = koin.get<GetUsersAlbumsUseCaseImpl>()(UserAlbumsEntity::class)
        assertEquals(listOf(next.code), albums.futureAlbums.map { it.albumCode })
        assertEquals(listOf(album.code), albums.pastAlbums.map { it.albumCode })

        // Setting the code in the session DAO is what makes getCurrentAlbumResponse fetch the new
        // album.
        withContext(Dispatchers.IO) { koin.get<LocalSessionDao>().setAlbumCode(next.code) }
        val current = withContext(Dispatchers.IO) { repo.getCurrentAlbumResponse() } as AlbumData
        assertEquals("Bob's day", current.album.title)
        // The fetched album is also written to the local album table, where its code is now the
        // first stored.
        assertEquals(next.code, withContext(Dispatchers.IO) { koin.get<WedshootsDatabase>().getAlbumDao().getFirstAlbumCode() })
    }
}
