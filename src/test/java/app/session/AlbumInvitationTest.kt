/*
 * Seeds BackendStub with one account and one album, then starts it on the port taken from the
 * gpguest.server system property. It then pulls the session store and invitation manager from the
 * running app's Koin graph. The stub must listen before the app makes requests, so setUp starts it
 * before fetching those objects, and tearDown closes both. Each open call runs handle to the end
 * and turns its five callbacks into strings in events, so tests assert the exact order of
 * callbacks.
 */
package app.session

import android.net.ConnectivityManager
import com.lorlera.android.feature.deeplink.R
import com.lorlera.android.feature.deeplink.model.Album
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.closeApp
import stubs.backend.BackendState
import stubs.backend.BackendStub

/**
 * J6: an invitation link that reaches onboarding opens the album's join screen when the user has
 * no account in its country; an unknown album, a link of an unknown country and a missing
 * connection end in the matching message.
 */
@RunWith(AppTestRunner::class)
class AlbumInvitationTest {
    private val stub = BackendStub()
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    private lateinit var invitation: AlbumInvitationManager
    private lateinit var sessionStore: SessionStore

    @Before
    fun setUp() {
        // Both ids come from the state's own counter, so the album's owner field points at the
        // seeded account.
        val s = stub.state
        val ann = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        s.albums += BackendState.Album(s.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo", "2026-06-01", s.now())
        // Signed out: the stand-in on the port the app was given, no stored session.
        stub.start(System.getProperty("gpguest.server").substringAfterLast(':').toInt())
        sessionStore = GlobalContext.get().get()
        invitation = GlobalContext.get().get()
    }

    @After
    fun tearDown() = closeApp(stub)

    /**
     * The five lambdas are home, join, error, loading and hide, in the order handle takes them.
     * The join string packs code, title and both names, so one comparison checks the whole album.
     */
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
        // Loading shows and hides before the join screen opens. The stored country code matches
        // the code's two-letter prefix.
        assertEquals(listOf("loading Opening the album…", "hide", "join US12345678 Our day Ann&Bo"), events)
        assertEquals("US", sessionStore.countryCode)
    }

    @Test
    fun unknownAlbumUnknownCountryAndNoConnectionEndInTheirMessages() {
        // Same prefix as the seeded album, but an album id the stub does not hold.
        open("US99999999")
        assertEquals("error ${context.getString(R.string.deep_link_4)}", events.last())
        // A prefix with no known country gives its own message, distinct from the unknown-album
        // one.
        open("ZZ12345678")
        assertEquals("error ${context.getString(R.string.deep_link_3)}", events.last())
        // With no active network the valid code now fails, so this message depends only on
        // connectivity.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        open("US12345678")
        assertEquals("error ${context.getString(R.string.deep_link_2)}", events.last())
    }
}
