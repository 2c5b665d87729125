/*
 * SignedInApp supplies the stub's state, the signed-in user and the album. The use cases and
 * HiddenItemDao come from the global Koin graph. Each use case's check returns true on success.
 * The test then inspects the stub's hidden and reports collections and the local table for the
 * album code. Unhide must follow hide, because it reverses the entry hide just made.
 */
package app.ugc

import app.hiddenitems.HiddenItemDao
import app.ugc2.HideContentUseCase
import app.ugc2.ReportCommentUseCase
import app.ugc2.UnhideContentUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp

/** Hide, unhide and report go to the backend stand-in and hidden ids land in the local table. */
@RunWith(AppTestRunner::class)
class ModerationTest {
    /**
     * Created inside the test body and closed in tearDown.
     */
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    @Test
    fun hideUnhideAndReportReachServerAndLocalStore() = runBlocking {
        app = SignedInApp()
        val (s, me, album) = Triple(app.s, app.me, app.album)
        val koin = GlobalContext.get()
        // The DAO query runs on Dispatchers.IO, keeping the database read off the runBlocking
        // thread.
        suspend fun hiddenMediaIds() = withContext(Dispatchers.IO) { koin.get<HiddenItemDao>().getHiddenMediaIds(album.code) }

        assertTrue(koin.get<HideContentUseCase>().check("55"))
        // The stub keys a hidden item as user id, kind and item id joined by colons.
        assertTrue("${me.id}:content:55" in s.hidden)
        assertEquals(listOf("55"), hiddenMediaIds())

        assertTrue(koin.get<UnhideContentUseCase>().check("55"))
        assertTrue(s.hidden.isEmpty())
        assertTrue(hiddenMediaIds().isEmpty())

        assertTrue(koin.get<ReportCommentUseCase>().check("7"))
        // Reports use the same key shape, with comments as the kind.
        assertEquals(listOf("${me.id}:comments:7"), s.reports)
    }
}
