package com.lorlera.android.feature.deeplink.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import account.actions.AccountAction
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.app.NotificationManager
import android.net.Uri
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.lorlera.android.core.notifications.services.MyFirebaseMessagingService
import app.auth.AuthRepositoryImpl
import app.auth.remote.AuthDataSource as RemoteAuthDataSource
import app.auth.remote.RemoteAuthDataSourceImpl
import app.data.dataModule
import app.gms.gmsModule
import app.playservices.playServicesModule
import app.review.ReviewManager
import app.storage.storageModule
import auth.AuthDataSource
import auth.session.local.LocalSessionDataSource
import auth.session.local.LocalSessionDataSourceImpl
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCaseImpl
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCaseImpl
import auth.usecases.GetUserNameFromSessionUseCase
import auth.usecases.GetUserNameFromSessionUseCaseImpl
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import deeplink.createDeepLinkModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.di.createModule as connectivityModule
import app.di7.createAppModule as notificationsModule

/**
 * J4/J7/J19: DeepLinkActivity routes each kind of link as DeepLinkContext decides, then closes. The
 * target screens are stand-in classes, because only their names and extras are routed on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkRoutingTest {

    class Onboarding : Activity()
    class Home : Activity()
    class AlbumList : Activity()
    class MediaDetail : Activity()

    private val sessionModule = module {
        single<RemoteAuthDataSource> { RemoteAuthDataSourceImpl(get(), { "http://127.0.0.1/" }, { "http://127.0.0.1/" }) }
        single<LocalSessionDataSource> { LocalSessionDataSourceImpl(get(), get(), AuthTokenManager(ClockImpl())) }
        single<AuthDataSource> { AuthRepositoryImpl(get(), get(), {}, {}, { null }, { "" }, { "US" }, {}, {}) }
        single<GetAlbumCodeFromSessionUseCase> { GetAlbumCodeFromSessionUseCaseImpl(get()) }
        single<GetPhoneIdFromSessionUseCase> { GetPhoneIdFromSessionUseCaseImpl(get()) }
        single<GetUserNameFromSessionUseCase> { GetUserNameFromSessionUseCaseImpl(get()) }
    }

    private val screens = module {
        single(named("onboardingActivity")) { Onboarding::class.java }
        single(named("homeActivity")) { Home::class.java }
        single(named("albumListActivity")) { AlbumList::class.java }
        single(named("mediaDetailActivity")) { MediaDetail::class.java }
        single(named("getMediaById")) { { id: String -> id == "5" } }
        single(named("isUserLogged")) { { loggedIn } }
        single<ReviewManager> { NoReview }
    }

    private var loggedIn = true

    private object NoReview : ReviewManager {
        override fun cancelReview() {}
        override fun clearReview() {}
        override fun manageOpenReview(context: Context, lifecycle: androidx.lifecycle.LifecycleCoroutineScope, str: String?) {}
        override fun release() {}
        override fun resetReview() {}
        override fun showReview() {}
    }

    @Before
    fun startGraph() {
        // The process is in the background, whatever screens earlier tests left started.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                playServicesModule(false), libPreferencesModule, dataModule(), storageModule(), httpClientModule(),
                connectivityModule(null, null), gmsModule(false), notificationsModule("4.0", { "" }, {}, {}),
                createDeepLinkModule("4.0") { it == "US" }, sessionModule, screens,
            )
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Opens the link in DeepLinkActivity and returns the screen it started. */
    private fun open(link: String?): Intent {
        val intent = Intent(Intent.ACTION_VIEW).apply { link?.let { data = Uri.parse(it) } }
        val controller = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup()
        return shadowOf(controller.get()).nextStartedActivity
            .also { assert(controller.get().isFinishing) }
    }

    private fun signIn(albumCode: String) {
        val dao = GlobalContext.get().get<LocalSessionDao>()
        runBlocking(Dispatchers.IO) { dao.insertSession(LocalSessionEntity("u1", "Ann", "phone-1", null, "ac-1", 3600L, 0L, albumCode)) }
    }

    @Test
    fun passwordResetLinkOpensTheChangePasswordHandOff() {
        val started = open("https://www.vendorsite.example/com-NewPassword.php?ac=reset-code")
        assertEquals(Onboarding::class.java.name, started.component?.className)
        assertEquals("reset-code", started.getStringExtra("DEEP_LINK_AC"))
        assertEquals(AccountAction.CHANGE_PASSWORD, started.getParcelableExtra<AccountAction>("BUNDLE_EXTERNAL_NAVIGATION"))
    }

    @Test
    fun invitationLinkOfAnotherAlbumAsksOnboardingToChangeAlbum() {
        signIn("US11111111")
        val started = open("https://www.vendorsite.example/download?albumId=US22222222")
        assertEquals(Onboarding::class.java.name, started.component?.className)
        assertEquals("US22222222", started.getStringExtra("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION"))
        assertEquals(AccountAction.CHANGE_ALBUM, started.getParcelableExtra<AccountAction>("BUNDLE_EXTERNAL_NAVIGATION"))
    }

    @Test
    fun photoCommentsLinkOfTheCurrentAlbumOpensHomeOnThatPhoto() {
        signIn("US11111111")
        val started = open("wedshoots://US11111111/photos/5/comments")
        assertEquals(Home::class.java.name, started.component?.className)
        assertEquals("wedshoots://US11111111/photos/5/comments", started.dataString)
        assertEquals("5", started.getStringExtra("BUNDLE_SELECTED_SOURCE"))
        assertEquals(true, started.getBooleanExtra("BUNDLE_SHOW_COMMENTS", false))
        assertFalse(started.getBooleanExtra("HAS_TO_SHOW_BACK", true))
    }

    @Test
    fun linkOfAnotherCountrysAlbumGoesToOnboardingWithThatAlbum() {
        signIn("US11111111")
        val started = open("wedshoots://ES33333333/website")
        assertEquals(Onboarding::class.java.name, started.component?.className)
        assertEquals("ES33333333", started.getStringExtra("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION"))
    }

    @Test
    fun malformedOrMissingLinksOpenTheDefaultScreen() {
        signIn("US11111111")
        assertEquals(Home::class.java.name, open("https://www.vendorsite.example/download").component?.className)
        assertEquals(Home::class.java.name, open("not a link at all").component?.className)
        assertEquals(Home::class.java.name, open(null).component?.className)
    }

    @Test
    fun pushMessageShowsANotificationWhoseTapOpensItsPhoto() {
        signIn("US11111111")
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val data = Bundle().apply {
            putString("message", "Bo commented on your photo")
            putString("title", "New comment")
            putString("S", "3"); putString("A", "US11111111"); putString("F", "5")
        }
        service.onMessageReceived(RemoteMessage(data))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("wedshoots_channel_id", notification.channelId)
        assertEquals("New comment", notification.extras.getString("android.title"))
        assertEquals("Bo commented on your photo", notification.extras.getString("android.text"))

        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DeepLinkActivity::class.java.name, tap.component?.className)
        assertEquals("wedshoots://US11111111/photos/5/comments", tap.dataString)
        val started = Robolectric.buildActivity(DeepLinkActivity::class.java, tap).setup().let { shadowOf(it.get()).nextStartedActivity }
        assertEquals(Home::class.java.name, started.component?.className)
        assertEquals("5", started.getStringExtra("BUNDLE_SELECTED_SOURCE"))

        loggedIn = false
        service.onMessageReceived(RemoteMessage(data))
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }
}
