/*
 * Tests how DeepLinkActivity routes incoming VIEW intents to onboarding or home, and how a push
 * message becomes a notification whose tap goes through the same routing. Before each test, setUp
 * puts the process lifecycle in CREATED and starts the backend on the app's port; tearDown closes
 * the app together with that backend. open builds the intent, checks for links with a scheme that
 * the manifest resolves a browsable intent to DeepLinkActivity, runs the activity and returns the
 * intent it started. signIn stores a local session with an album code and loads a media item with
 * id 5, which routing reads to decide whether a link's album and photo are the current ones;
 * signOut deletes that session.
 */
package com.lorlera.android.feature.deeplink.activity

import account.actions.AccountAction
import album.interaction.AlbumDataSource
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.messaging.RemoteMessage
import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.notifications.services.MyFirebaseMessagingService
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import com.lorlera.android.multi.multi.home.presentation.activities.HomeActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.closeApp
import start.startOnAppPort
import stubs.backend.BackendStub

/**
 * J4/J7/J19: DeepLinkActivity routes each kind of link as DeepLinkContext decides, then closes; on
 * the app's own start, with the backend stand-in on the port the app was given, so the screens
 * routed to are the app's own.
 */
@RunWith(AppTestRunner::class)
class DeepLinkRoutingTest {

    /**
     * Each test instance gets its own backend, started in setUp and closed in tearDown.
     */
    private val backend = BackendStub()
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The process is in the background, whatever screens earlier tests left started.
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // The backend must be listening before any test signs in or opens a link.
        backend.startOnAppPort()
    }

    @After
    fun tearDown() = closeApp(backend)

    /** Opens the link in DeepLinkActivity (the screen the manifest gives a browser's link) and returns the screen it started. */
    private fun open(link: String?): Intent {
        // A null link leaves the intent without data; any other string, even one that is not a
        // link, is parsed into a Uri.
        val intent = Intent(Intent.ACTION_VIEW).apply { link?.let { data = Uri.parse(it) } }
        // Only strings containing "://" are checked against the manifest, since the others have no
        // scheme an intent filter could match.
        if (link?.contains("://") == true) assertEquals(DeepLinkActivity::class.java.name,
            app.packageManager.resolveActivity(Intent(intent).addCategory(Intent.CATEGORY_BROWSABLE), 0)?.activityInfo?.name)
        val controller = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup()
        // nextStartedActivity removes and returns the single intent the routing started; Kotlin's
        // assert checks isFinishing only when JVM assertions are enabled.
        return shadowOf(controller.get()).nextStartedActivity
            .also { assert(controller.get().isFinishing) }
    }

    /** Ann signed in on this device in [albumCode], whose photo 5 the app has loaded. */
    private fun signIn(albumCode: String) {
        val dao = GlobalContext.get().get<LocalSessionDao>()
        // The album code is the last field; signOut deletes the session by the same phone id
        // "phone-1".
        runBlocking(Dispatchers.IO) { dao.insertSession(LocalSessionEntity("u1", "Ann", "phone-1", null, "ac-1", 3600L, 0L, albumCode)) }
        // One media item with id "5" is loaded, so links and pushes naming photo 5 find it in the
        // current album.
        runBlocking { GlobalContext.get().get<AlbumDataSource>().update(AlbumMedia(mutableListOf(Media(id = "5")))) }
    }

    private fun signOut() {
        val dao = GlobalContext.get().get<LocalSessionDao>()
        runBlocking(Dispatchers.IO) { dao.deleteSessionByIdPhone("phone-1") }
    }

    @Test
    fun passwordResetLinkOpensTheChangePasswordHandOff() {
        // The ac query parameter is passed on as DEEP_LINK_AC, with the change-password action.
        val started = open("https://www.vendorsite.example/com-NewPassword.php?ac=reset-code")
        assertEquals(OnboardingActivity::class.java.name, started.component?.className)
        assertEquals("reset-code", started.getStringExtra("DEEP_LINK_AC"))
        assertEquals(AccountAction.CHANGE_PASSWORD, started.getParcelableExtra<AccountAction>("BUNDLE_EXTERNAL_NAVIGATION"))
    }

    @Test
    fun invitationLinkOfAnotherAlbumAsksOnboardingToChangeAlbum() {
        signIn("US11111111")
        // Signed in to US11111111, a link to US22222222 is another album, so onboarding is asked
        // to change album.
        val started = open("https://www.vendorsite.example/download?albumId=US22222222")
        assertEquals(OnboardingActivity::class.java.name, started.component?.className)
        assertEquals("US22222222", started.getStringExtra("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION"))
        assertEquals(AccountAction.CHANGE_ALBUM, started.getParcelableExtra<AccountAction>("BUNDLE_EXTERNAL_NAVIGATION"))
    }

    @Test
    fun photoCommentsLinkOfTheCurrentAlbumOpensHomeOnThatPhoto() {
        signIn("US11111111")
        // Album code and photo both match the signed-in state, so home opens on photo 5 with
        // comments shown and the original URI kept as data.
        val started = open("wedshoots://US11111111/photos/5/comments")
        assertEquals(HomeActivity::class.java.name, started.component?.className)
        assertEquals("wedshoots://US11111111/photos/5/comments", started.dataString)
        assertEquals("5", started.getStringExtra("BUNDLE_SELECTED_SOURCE"))
        assertEquals(true, started.getBooleanExtra("BUNDLE_SHOW_COMMENTS", false))
        // The default here is true, so this passes only if the router puts false explicitly.
        assertFalse(started.getBooleanExtra("HAS_TO_SHOW_BACK", true))
    }

    @Test
    fun linkOfAnotherCountrysAlbumGoesToOnboardingWithThatAlbum() {
        signIn("US11111111")
        // The album code differs from the session's, country prefix included, so the link goes to
        // onboarding with that album's code.
        val started = open("wedshoots://ES33333333/website")
        assertEquals(OnboardingActivity::class.java.name, started.component?.className)
        assertEquals("ES33333333", started.getStringExtra("BUNDLE_ALBUM_CODE_FROM_EXTERNAL_NAVIGATION"))
    }

    @Test
    fun malformedOrMissingLinksOpenTheDefaultScreen() {
        signIn("US11111111")
        // A download link without albumId, a string with no scheme and an intent with no data all
        // fall back to home.
        assertEquals(HomeActivity::class.java.name, open("https://www.vendorsite.example/download").component?.className)
        assertEquals(HomeActivity::class.java.name, open("not a link at all").component?.className)
        assertEquals(HomeActivity::class.java.name, open(null).component?.className)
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
        // single() requires exactly one notification after the first message.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("wedshoots_channel_id", notification.channelId)
        assertEquals("New comment", notification.extras.getString("android.title"))
        assertEquals("Bo commented on your photo", notification.extras.getString("android.text"))

        // The content intent is a PendingIntent; its saved intent is the one the tap would start.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DeepLinkActivity::class.java.name, tap.component?.className)
        assertEquals("wedshoots://US11111111/photos/5/comments", tap.dataString)
        // Running that tap intent through DeepLinkActivity opens home on photo 5, the same as the
        // comments link opened directly.
        val started = Robolectric.buildActivity(DeepLinkActivity::class.java, tap).setup().let { shadowOf(it.get()).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, started.component?.className)
        assertEquals("5", started.getStringExtra("BUNDLE_SELECTED_SOURCE"))

        // With the session deleted, a second identical message must not add a notification, so the
        // count stays at one.
        signOut()
        service.onMessageReceived(RemoteMessage(data))
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }
}
