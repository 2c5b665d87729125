package album.viewmodel

import album.download2.AlbumError
import album.download2.AlbumEvent
import android.app.Application
import app.navigation.FatalErrorHandler
import app.zalsato.GetCurrentAlbumFromSessionUseCaseImpl
import com.bravatec.android.lib.base.classes.ViewState
import countries2.CountryByCodeConverter
import countries2.CurrentCountryConverter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The share screen's view model hands over the stored album with the country its code names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareAlbumViewModelImplTest {
    private val f = AlbumBackendFixture()

    @After
    fun tearDown() = f.close()

    private fun viewModel() = ShareAlbumViewModelImpl(GetCurrentAlbumFromSessionUseCaseImpl(f.repo),
        CountryByCodeConverter(f.countries), CurrentCountryConverter(f.countries), FatalErrorHandler({ true }, {}))

    @Test
    fun theStoredAlbumComesWithItsCountry() = with(f) {
        val vm = viewModel()
        vm.onRetry()
        val shared = (vm.getViewState().settle() as ViewState.Content).value as AlbumEvent.AlbumWithCountry
        assertEquals(album.code, shared.album.albumCode)
        assertTrue(shared.album.isOwner)
        assertTrue(shared.country.invitationUrl.isNotEmpty())
    }

    @Test
    fun withNoStoredAlbumTheAlbumIsNotReceived() = with(f) {
        db.getAlbumDao().deleteAll()
        val vm = viewModel()
        vm.onRetry()
        assertEquals(AlbumError.AlbumNotReceived, (vm.getViewState().settle() as ViewState.Error).error)
    }
}
