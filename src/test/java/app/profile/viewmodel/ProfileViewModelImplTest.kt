package app.profile.viewmodel

import album.guest.GetGuestUseCaseImpl
import album.guest.IsAlbumOwnerUseCaseImpl
import album.interaction.AlbumInfoLiveDataImpl
import album.viewmodel.AlbumBackendFixture
import android.app.Application
import app.guest.data.LocalGuestDataSourceImpl
import app.guest.remote.GuestRemoteDataSourceImpl
import app.guest3.LockGuestUseCaseImpl
import app.guest3.UnlockGuestUseCase2
import app.navigation.FatalErrorHandler
import app.ugc.UgcRepositoryImpl
import app.ugc.remote.RemoteUgcDataSourceImpl
import app.ugc2.HideGuestUseCaseImpl
import app.ugc2.ReportGuestUseCaseImpl
import app.ugc2.UnhideGuestUseCaseImpl
import auth.usecases.GetUserIdFromSessionUseCase
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import guest.state.GuestAccess
import guest.state.GuestState
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A guest's profile: the owner locks and unlocks the guest; anyone hides, unhides and reports them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProfileViewModelImplTest {
    private var f = AlbumBackendFixture()
    private val visibility = MutableSharedFlow<GuestVisibility>(replay = 1)

    @After
    fun tearDown() = f.close()

    private fun viewModel(): ProfileViewModelImpl = with(f) {
        val url = "$host/1.16/"
        val guests = app.guest.GuestRepositoryImpl(GuestRemoteDataSourceImpl(client) { url },
            LocalGuestDataSourceImpl(db.getAlbumDao(), db.getHiddenItemDao()), { phone }, { album.code })
        val ugc = ugc.repository.UgcRepositoryImpl(RemoteUgcDataSourceImpl(client) { url },
            UgcRepositoryImpl(db.getHiddenItemDao()), { album.code }, { phone })
        ProfileViewModelImpl(GetGuestUseCaseImpl(repo), object : GetUserIdFromSessionUseCase { override suspend fun invoke() = "${me.id}" },
            LockGuestUseCaseImpl(guests), UnlockGuestUseCase2(guests), IsAlbumOwnerUseCaseImpl(repo),
            ReportGuestUseCaseImpl(ugc), HideGuestUseCaseImpl(ugc), UnhideGuestUseCaseImpl(ugc),
            FatalErrorHandler({ true }, {}), visibility, AlbumInfoLiveDataImpl()).apply { userId = "${bob.id}" }
    }

    @Test
    fun theOwnerSeesAGuestAndLocksAndUnlocksThem() = with(f) {
        val vm = viewModel()
        vm.getGuestInfo()
        val shown = (vm.stateLiveData.settle() as ViewState.Content).value as GuestAccess.GuestUser
        assertEquals("Bob", shown.guest.name)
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
        f.close()
        f = AlbumBackendFixture(signInAsOwner = false)
        with(f) {
            val vm = viewModel().apply { userId = "${owner.id}" }
            vm.lockGuest("${owner.id}")
            assertEquals(GuestState.GuestNotLocked, (vm.stateLiveData.settle() as ViewState.Error).error)
            assertFalse(album.members[owner.id]!!.locked)

            vm.hideGuest("${owner.id}")
            repeat(100) { if (visibility.replayCache.isEmpty()) { vm.stateLiveData.settle(null); Thread.sleep(10) } }
            assertEquals(true, visibility.replayCache.single().isHidden)
            assertEquals(listOf("${owner.id}"), db.getHiddenItemDao().getHiddenGuestIds(album.code))

            vm.unhideGuest("${owner.id}")
            repeat(100) { if (visibility.replayCache.single().isHidden) { vm.stateLiveData.settle(null); Thread.sleep(10) } }
            assertTrue(db.getHiddenItemDao().getHiddenGuestIds(album.code).isEmpty())

            vm.reportGuest("${owner.id}")
            assertEquals(GuestAccess.GuestReported, (vm.stateLiveData.settle() as ViewState.Content).value)
            assertEquals(listOf("${bob.id}:guests:${owner.id}"), s.reports)
        }
    }
}
