package com.lorlera.android.features.settings.presentation.activities

import album.cache.AlbumCache
import album.download.DownloadRepositoryImpl
import album.download.MediaDownloader
import album.remote.RemoteAlbumDataSourceImpl
import album.repository.AlbumRepositoryImpl
import album.repository2.AlbumDataSource
import albums.repository.AlbumInteractionDataSourceImpl
import albums.repository.LocalAlbumDataSourceImpl
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.robolectric.shadows.ShadowDialog
import androidx.room.Room
import app.navigation.FatalErrorHandler
import app.navigation.FatalErrorUtilsManager
import app.zalsato.*
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.tracking.di.libTrackingModule
import com.lorlera.android.core.ui.views.TextSwitchView
import com.lorlera.android.features.settings.presentation.models.Album
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import ids.ViewIds
import app.ids.StringIds
import app.ids.ViewIds as AppViewIds
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/**
 * J24/J25: the owner's album settings screen and the album web-address screen, built by the app's
 * settings module over the album repository, change the album on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AlbumSettingsTest {
    class Screen : Activity()

    private val stub = BackendStub()
    private val s = stub.state
    private val app = RuntimeEnvironment.getApplication()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
    private val album = BackendState.Album(s.nextId(), "US123456", me.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())

    @Before
    fun setUp() {
        s.accounts += me
        val phone = s.newSession(me)
        album.members[me.id] = BackendState.Member(me.id, "owner", s.now())
        s.albums += album
        val url = stub.start() + "/1.16/"
        val online = object : NetworkManager {
            override fun isInternetAvailable() = true
            override fun isConnectionException(throwable: Throwable) = false
            override fun getConnectionType() = "wifi"
        }
        val data = module {
            single<AlbumDataSource> {
                AlbumRepositoryImpl(
                    RemoteAlbumDataSourceImpl(get(), { url }, { url }),
                    LocalAlbumDataSourceImpl(db.getAlbumDao(), db.getHiddenItemDao(), { t, _, _ -> t.orEmpty() }, {}),
                    AlbumInteractionDataSourceImpl(db.getAlbumInteractionDao()), online, AlbumCache(), { phone }, { album.code }
                )
            }
            single<MediaDownloader> { DownloadRepositoryImpl(app.contentResolver, null, MediaScannerManagerImpl(app)) }
            single<GetPhoneIdFromSessionUseCase> { object : GetPhoneIdFromSessionUseCase { override suspend fun invoke() = phone } }
            single<FatalErrorUtilsManager> { FatalErrorHandler({ true }, {}) }
            factory<GetCurrentAlbumUseCase> { GetCurrentAlbumUseCaseImpl(get(), get()) }
            factory<LockAlbumUseCase> { LockAlbumUseCaseImpl(get()) }
            factory<UnlockAlbumUseCase> { UnlockAlbumUseCaseImpl(get()) }
            factory<DisableDownloadsUseCase> { DisableDownloadsUseCaseImpl(get()) }
            factory<EnableDownloadsUseCase> { EnableDownloadsUseCaseImpl(get()) }
            factory<DisableShareContentUseCase> { DisableShareContentUseCaseImpl(get()) }
            factory<EnableShareContentUseCase> { EnableShareContentUseCaseImpl(get()) }
            factory<DisableShareAlbumUseCase> { DisableShareAlbumUseCaseImpl(get()) }
            factory<EnableShareAlbumUseCase> { EnableShareAlbumUseCaseImpl(get()) }
            factory<UpdateAlbumTitleUseCase> { UpdateAlbumTitleUseCaseImpl(get(), get()) }
            factory<UpdateCoverPhotoUseCase> { UpdateCoverPhotoUseCaseImpl(get()) }
            factory<DisableWebsiteUseCase> { DisableWebsiteUseCaseImpl(get()) }
            factory<EnableWebsiteUseCase> { EnableWebsiteUseCaseImpl(get()) }
            factory<SetAlbumUrlPathUseCase> { SetAlbumUrlPathUseCaseImpl(get()) }
            single(named("getMaxPhotoMpxResolution")) { { 12 } }
            listOf("onboardingActivity", "albumListActivity", "mediaPickerActivity").forEach { name ->
                single(named(name)) { Screen::class.java }
            }
        }
        startKoin { androidContext(app); modules(httpClientModule(), libTrackingModule(), settings.module, data) }
    }

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun waitUntil(check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(check())
    }

    @Test
    fun ownerSeesTheAlbumAndSwitchesItsSettings() {
        val screen = Robolectric.buildActivity(ZalsaToActivity::class.java).setup().get()
        val name = screen.findViewById<TextView>(ViewIds.viewSubtitle)
        waitUntil { name.text.toString() == "Our day" }

        val downloads = screen.findViewById<TextSwitchView>(ViewIds.viewDate)
        assertTrue(downloads.isChecked)
        downloads.onTouch!!(true)
        waitUntil { !album.downloads && !downloads.isChecked }

        screen.findViewById<TextSwitchView>(ViewIds.viewInput).onTouch!!(true)
        waitUntil { !album.sharePhotos }
        screen.findViewById<TextSwitchView>(ViewIds.viewError).onTouch!!(true)
        waitUntil { !album.shareAlbum }
    }

    @Test
    fun ownerChangesTheWebAddressAndHidesTheWebsite() {
        val start = Intent(app, AlbumEditUrlActivity::class.java).putExtra("album",
            Album("${album.id}", "Ann", "Bob", "Our day", 0, null, "1", "1", "1", "http://web/us123456", "us123456", false, null, true))
        val screen = Robolectric.buildActivity(AlbumEditUrlActivity::class.java, start).setup().get()
        val input = screen.findViewById<GPEditText>(ViewIds.viewFooter)
        input.setText("ann-and-bob")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the safe-click interval
        screen.findViewById<GPButton>(ViewIds.viewLabel).performClick()
        waitUntil { album.urlPath == "ann-and-bob" }

        screen.findViewById<TextSwitchView>(ViewIds.viewTabs).onTouch!!(true)
        waitUntil { !album.website }
        assertFalse(album.website)
    }

    @Test
    fun ownerRenamesAndLocksTheAlbum() {
        val screen = Robolectric.buildActivity(ZalsaToActivity::class.java).setup().get()
        val name = screen.findViewById<TextView>(ViewIds.viewSubtitle)
        waitUntil { name.text.toString() == "Our day" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // past the safe-click interval
        name.performClick()
        val rename = ShadowDialog.getLatestDialog() as AlertDialog
        rename.findViewById<GPEditText>(AppViewIds.viewSearch)!!.setText("Our wedding")
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { album.title == "Our wedding" && name.text.toString() == "Our wedding" }

        val lock = screen.findViewById<TextSwitchView>(ViewIds.viewBadge)
        lock.onTouch!!(true)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { album.locked }
    }

    @Test
    fun aTakenWebAddressIsRefused() {
        s.albums += BackendState.Album(s.nextId(), "US654321", me.id, "Other", "Ann", "Bob", "2026-07-01", s.now())
            .apply { urlPath = "taken" }
        val start = Intent(app, AlbumEditUrlActivity::class.java).putExtra("album",
            Album("${album.id}", "Ann", "Bob", "Our day", 0, null, "1", "1", "1", "http://web/us123456", "us123456", false, null, true))
        val screen = Robolectric.buildActivity(AlbumEditUrlActivity::class.java, start).setup().get()
        screen.findViewById<GPEditText>(ViewIds.viewFooter).setText("taken")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        screen.findViewById<GPButton>(ViewIds.viewLabel).performClick()
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text == app.getString(StringIds.stringPhoto) }
        assertEquals("us123456", album.urlPath)
    }
}
