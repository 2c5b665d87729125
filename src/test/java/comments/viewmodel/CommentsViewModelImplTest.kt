package comments.viewmodel

import album.cache.AlbumCache
import album.interaction.AlbumInfoLiveDataImpl
import album.remote.RemoteAlbumDataSourceImpl
import album.repository.AlbumRepositoryImpl
import albums.repository.AlbumInteractionDataSourceImpl
import albums.repository.LocalAlbumDataSourceImpl
import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.comment.CommentAction
import app.comment.CommentState
import app.comments.CommentByPhotoIdInserter
import app.comments.DeleteCommentByIdUseCaseImpl
import app.comments.GetCommentsByPhotoIdUseCaseImpl
import app.navigation.FatalErrorHandler
import app.ugc.UgcRepositoryImpl
import app.ugc.remote.RemoteUgcDataSourceImpl
import app.ugc2.HideCommentUseCaseImpl
import app.ugc2.ReportCommentUseCaseImpl
import app.ugc2.UnhideCommentUseCaseImpl
import app.ugc2.UnhideGuestUseCaseImpl
import app.session.SessionStore
import app.usecases.GetCurrentCountryCodeUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import countries.CountryRepositoryImpl
import countries2.CountryByCodeConverter
import countries2.CurrentCountryConverter
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** The comments screen's view model lists, adds, deletes, hides and reports comments through the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommentsViewModelImplTest {
    private val stub = BackendStub()
    private val s = stub.state
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()
    private val owner = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val bob = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw")
    private val album = BackendState.Album(s.nextId(), "US123456", owner.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
    private val photo = BackendState.Media(s.nextId(), album.id, owner.id, "0", s.now(), 10, 10, "media/p.jpg", null)
    private val ownersComment = BackendState.Comment(s.nextId(), photo.id, owner.id, "Hello", s.now())

    @Before
    fun setUp() {
        s.accounts += listOf(owner, bob)
        listOf(owner, bob).forEach { album.members[it.id] = BackendState.Member(it.id, "guest", s.now()) }
        s.albums += album
        s.media += photo
        s.comments += ownersComment
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun viewModelFor(me: BackendState.Account): CommentsViewModelImpl {
        val phone = s.newSession(me)
        val url = stub.start() + "/1.16/"
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpClientModule(), libPreferencesModule)
        }.koin
        val client = koin.get<HttpClient>()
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
        val ugc = ugc.repository.UgcRepositoryImpl(RemoteUgcDataSourceImpl(client) { url },
            UgcRepositoryImpl(db.getHiddenItemDao()), { album.code }, { phone })
        val countries = countries.repository.CountryRepositoryImpl(CountryRepositoryImpl("gpapi", "www"))
        return CommentsViewModelImpl(
            GetCommentsByPhotoIdUseCaseImpl(repo), CommentByPhotoIdInserter(repo), DeleteCommentByIdUseCaseImpl(repo),
            object : GetUserIdFromSessionUseCase { override suspend fun invoke() = "${me.id}" },
            CountryByCodeConverter(countries), CurrentCountryConverter(countries),
            GetCurrentCountryCodeUseCase(SessionStore(koin.get<PreferencesProvider>())),
            ReportCommentUseCaseImpl(ugc), HideCommentUseCaseImpl(ugc), UnhideCommentUseCaseImpl(ugc), UnhideGuestUseCaseImpl(ugc),
            MutableSharedFlow(replay = 1), MutableSharedFlow(replay = 1), AlbumInfoLiveDataImpl(),
            FatalErrorHandler({ false }, {})
        ).apply { photoId = "${photo.id}" }
    }

    /** Runs the main looper until the view model leaves Loading (or the previous state). */
    private fun CommentsViewModelImpl.settle(previous: ViewState? = null): ViewState? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = viewState.value
            if (v != null && v != previous && v !is ViewState.Loading) return v
            Thread.sleep(10)
        }
        return viewState.value
    }

    @Test
    fun commentsAreListedAddedAndOwnDeleted() {
        val vm = viewModelFor(owner)
        vm.getCommentsByPhotoId()
        val listed = (vm.settle() as ViewState.Content).value as CommentAction.CommentsReceived
        assertEquals(listOf("Hello"), listed.comments.map { it.comment.comment })

        vm.insertCommentByPhotoId("Lovely")
        val loaded = (vm.settle(vm.viewState.value) as ViewState.Content).value as CommentAction.CommentsLoaded
        assertTrue(loaded.comments.any { it.comment.comment == "Lovely" })
        assertEquals("${owner.id}", loaded.userId)

        val mine = s.comments.first { it.text == "Lovely" }
        vm.deleteCommentById("${mine.id}")
        val deleted = (vm.settle(vm.viewState.value) as ViewState.Content).value as CommentAction.CommentIdAction
        assertEquals("${mine.id}", deleted.id)
        assertEquals(listOf("Hello"), s.comments.map { it.text })
    }

    @Test
    fun aGuestCannotDeleteAnothersCommentButCanHideAndReportIt() {
        val vm = viewModelFor(bob)
        vm.deleteCommentById("${ownersComment.id}")
        assertEquals(CommentState.CommentNotDeleted, (vm.settle() as ViewState.Error).error)
        assertEquals(listOf("Hello"), s.comments.map { it.text })

        vm.hideComment("${ownersComment.id}")
        assertEquals(CommentAction.CommentHidden, (vm.settle(vm.viewState.value) as ViewState.Content).value)
        assertEquals(listOf("${ownersComment.id}"), db.getHiddenItemDao().getHiddenCommentIds(album.code))

        vm.reportComment("${ownersComment.id}")
        assertEquals(CommentAction.CommentReported, (vm.settle(vm.viewState.value) as ViewState.Content).value)
        assertEquals(listOf("${bob.id}:comments:${ownersComment.id}"), s.reports)
    }
}
