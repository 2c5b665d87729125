/*
 * Signs in as the owner or as bob and stores the album locally. It collects the shared
 * guestsVisibilityFlow, then drives ProfileViewModelImpl's lock, unlock, hide, unhide and report
 * actions. Each action's result is checked on stateLiveData, on the backend's album members and
 * reports, or in HiddenItemDao.
 */
package app.profile.viewmodel

import album.repository.AlbumRepositoryImpl
import app.hiddenitems.HiddenItemDao
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import guest.state.GuestAccess
import guest.state.GuestState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import start.AppTestRunner
import start.SignedInApp
import start.settle

/** A guest's profile: the owner locks and unlocks the guest; anyone hides, unhides and reports them. */
@RunWith(AppTestRunner::class)
class ProfileViewModelImplTest {
    private lateinit var app: SignedInApp
    /** What the app's shared guest-visibility flow carried, newest last. */
    private val visibility = mutableListOf<GuestVisibility>()

    /** Signs in and stores the album locally, as the app stores it once the album is opened. */
    private fun start(signInAsOwner: Boolean = true) {
        // Whether the owner or bob is signed in decides which lock actions the view model accepts.
        app = SignedInApp(signInAsOwner)
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumRepositoryImpl>().getCurrentAlbumResponse() }
        val flow = GlobalContext.get().get<MutableSharedFlow<GuestVisibility>>(named("guestsVisibilityFlow"))
        // An Unconfined collector appends each visibility event on the emitting thread, newest
        // last.
        CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { visibility += it } }
    }

    @After
    fun tearDown() = app.close()

    /**
     * The profile shown is bob's unless a test changes userId afterwards.
     */
    private fun viewModel(): ProfileViewModelImpl =
        GlobalContext.get().get<ProfileViewModelImpl>().apply { userId = "${app.bob.id}" }

    private fun hiddenGuestIds() = runBlocking(Dispatchers.IO) {
        GlobalContext.get().get<HiddenItemDao>().getHiddenGuestIds(app.album.code)
    }

    @Test
    fun theOwnerSeesAGuestAndLocksAndUnlocksThem() {
        start()
        val (owner, bob, album) = Triple(app.owner, app.bob, app.album)
        val vm = viewModel()
        vm.getGuestInfo()
        val shown = (vm.stateLiveData.settle() as ViewState.Content).value as GuestAccess.GuestUser
        assertEquals("Bob", shown.guest.name)
        // userId here is the signed-in owner's id, not the id of the guest being shown.
        assertEquals("${owner.id}", shown.userId)

        vm.lockGuest("${bob.id}")
        assertEquals(GuestAccess.GuestLocked, (vm.stateLiveData.settle() as ViewState.Content).value)
        assertTrue(album.members[bob.id]!!.locked)
        vm.unlockGuest("${bob.id}")
        assertEquals(GuestAccess.GuestUnlocked, (vm.stateLiveData.settle() as ViewState.Content).value)
        assertFalse(album.members[bob.id]!!.locked)
    }

    @Test
    fun aGuestCannotLockAnotherButHidesUnhidesAndReportsThem() {
        // Signed in as bob, as the report string below also shows.
        start(signInAsOwner = false)
        val (owner, bob, album) = Triple(app.owner, app.bob, app.album)
        val vm = viewModel().apply { userId = "${owner.id}" }
        vm.lockGuest("${owner.id}")
        // The lock is refused with GuestState.GuestNotLocked, and the owner stays unlocked in the
        // backend.
        assertEquals(GuestState.GuestNotLocked, (vm.stateLiveData.settle() as ViewState.Error).error)
        assertFalse(album.members[owner.id]!!.locked)

        vm.hideGuest("${owner.id}")
        // Hiding reports through the flow rather than a settled state, so this polls up to 100
        // times at 10 ms, about one second, until an event arrives.
        repeat(100) { if (visibility.isEmpty()) { vm.stateLiveData.settle(null); Thread.sleep(10) } }
        assertEquals(true, visibility.last().isHidden)
        assertEquals(listOf("${owner.id}"), hiddenGuestIds())

        vm.unhideGuest("${owner.id}")
        // Waits the same way until the latest event is no longer hidden. The list is not empty
        // here, because the hide already added an event.
        repeat(100) { if (visibility.last().isHidden) { vm.stateLiveData.settle(null); Thread.sleep(10) } }
        assertTrue(hiddenGuestIds().isEmpty())

        vm.reportGuest("${owner.id}")
        assertEquals(GuestAccess.GuestReported, (vm.stateLiveData.settle() as ViewState.Content).value)
        // Reports are stored as reporter id, then "guests", then the reported id.
        assertEquals(listOf("${bob.id}:guests:${owner.id}"), app.s.reports)
    }
}
