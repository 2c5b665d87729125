package deeplink

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import app.data.dataModule
import app.di2.subdomainModule
import app.gms.gmsModule
import app.playservices.playServicesModule
import app.review.ReviewManager
import app.storage.storageModule
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.tracking.di.libTrackingModule
import com.lorlera.android.feature.deeplink.activity.DeepLinkActivity
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import app.di.createModule as connectivityModule
import app.di3.appModule as downloadsModule
import app.di7.createAppModule as notificationsModule
import di3.createAppModule as infoModule
import di4.createCoreDomainAuthModule as authModule

/**
 * J4 -> J5 -> J6 with the app's own modules: an invitation link of an album the device has not
 * joined goes from DeepLinkActivity to onboarding, which asks the backend stand-in for the album
 * and opens its join screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InvitationLinkJourneyTest {
    class Home : Activity()
    class AlbumList : Activity()

    private val backend = BackendStub()

    @After
    fun tearDown() {
        stopKoin(); backend.shutdown()
    }

    @Test
    fun invitationLinkOpensTheAlbumsJoinScreen() {
        val s = backend.state
        val ann = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        s.albums += BackendState.Album(s.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo", "2026-06-01", s.now())
        val api = backend.start() + "/1.16/"
        val context: Context = RuntimeEnvironment.getApplication()
        startKoin {
            androidContext(context)
            modules(
                playServicesModule(false), libPreferencesModule, dataModule(), storageModule(), httpClientModule(),
                libTrackingModule(), gmsModule(false), subdomainModule("gpapi", "www"), infoModule("4.0"), notificationsModule("4.0", { "" }, {}, {}),
                connectivityModule(context.getSystemService(ConnectivityManager::class.java), null),
                authModule({ api }, { api }, { null }, {}, {}, "", "", {}, {}, { "US" }),
                downloadsModule({ api }, { api }, null, MediaScannerManagerImpl(context), { t, _, _ -> t.orEmpty() }, context.contentResolver),
                createDeepLinkModule("4.0") { it == "US" },
                module {
                    single<HttpClient>(named("apiHttpClient")) { get<HttpClient>() }
                    single(named("homeActivity")) { Home::class.java }
                    single(named("albumListActivity")) { AlbumList::class.java }
                    single(named("changePasswordActivity")) { Home::class.java }
                    single(named("mediaDetailActivity")) { Home::class.java }
                    single(named("getMediaById")) { { _: String -> false } }
                    single<ReviewManager> { NoReview }
                },
            )
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendorsite.example/download?albumId=US12345678"))
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        val toOnboarding = shadowOf(deepLink).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, toOnboarding.component?.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, toOnboarding).setup().get()
        var next: Intent? = null
        val until = System.currentTimeMillis() + 10_000
        while (next == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
            next = shadowOf(onboarding).nextStartedActivity
        }
        assertEquals(JoinWeddingActivity::class.java.name, next?.component?.className)
        assertEquals(listOf("US12345678", "Our day", "Ann", "Bo"),
            listOf("album_code", "title", "owner", "partner").map { next!!.getStringExtra(it) })
    }

    private object NoReview : ReviewManager {
        override fun cancelReview() {}
        override fun clearReview() {}
        override fun manageOpenReview(context: Context, lifecycle: androidx.lifecycle.LifecycleCoroutineScope, str: String?) {}
        override fun release() {}
        override fun resetReview() {}
        override fun showReview() {}
    }
}
