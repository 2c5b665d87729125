/*
 * Gets GetGuestsUseCase, SortGuestsUseCase, LockGuestUseCase and UnlockGuestUseCase from Koin and
 * runs them against SignedInApp's album. It checks the sort order and that locking and unlocking
 * flip the backend member's locked flag. app is assigned inside the test and closed in tearDown.
 */
package app.guest

import app.guest3.GetGuestsUseCase
import app.guest3.LockGuestUseCase
import app.guest3.SortGuestsUseCase
import app.guest3.UnlockGuestUseCase
import com.lorlera.android.core.domain.guest.domain.entities.GuestEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp

/** The owner lists the album's guests from the stand-in backend, sorts them, locks and unlocks one. */
@RunWith(AppTestRunner::class)
class GuestsTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    @Test
    fun ownerListsSortsLocksAndUnlocksGuests() = runBlocking {
        app = SignedInApp()
        val (album, bob) = app.album to app.bob
        val koin = GlobalContext.get()

        // The list is copied to a mutable one because SortGuestsUseCase sorts it in place and its
        // return value is not used.
        val guests = koin.get<GetGuestsUseCase>().execute(GuestEntity::class).toMutableList()
        // With a comparator by name and true, the list ends up in descending name order, as the
        // next assertion expects.
        koin.get<SortGuestsUseCase>().execute(guests, true, compareBy<GuestEntity> { it.name })
        assertEquals(listOf("Bob", "Ann"), guests.map { it.name })

        // The locked result carries valid "3" and the unlocked one "1". The backend member's
        // locked flag is checked after each step.
        assertEquals("3", koin.get<LockGuestUseCase>().execute("${bob.id}", GuestEntity::class)?.valid)
        assertTrue(album.members[bob.id]!!.locked)
        assertEquals("1", koin.get<UnlockGuestUseCase>().execute("${bob.id}", GuestEntity::class).valid)
        assertFalse(album.members[bob.id]!!.locked)
    }
}
