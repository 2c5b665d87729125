package com.lorlera.android.multi.onboarding

import accesscode.ui.AccessWithCodeFragment
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.dataModule
import app.di2.subdomainModule
import app.gms.gmsModule
import app.playservices.playServicesModule
import app.review.ReviewManager
import app.storage.storageModule
import app.viewids.StringIds
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.design_system.views.gpbutton.GPButton
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.oauth.di.libOauthModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.tracking.di.libTrackingModule
import com.lorlera.android.multi.onboarding.presentation.activities.AccessGettingMarriedActivity
import com.lorlera.android.multi.onboarding.presentation.activities.AccessGuestActivity
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import com.facebook.FacebookSdk
import deeplink.createDeepLinkModule
import java.time.Duration
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendState
import stubs.backend.BackendStub
import app.di.createModule as connectivityModule
import app.di.user.userModule as remoteModule
import app.di3.appModule as downloadsModule
import di3.createAppModule as infoModule
import di4.createCoreDomainAuthModule as authModule

/**
 * What the onboarding screen tests share: the app's own modules (onboarding, auth, album, country,
 * deep-link) over the backend stand-in, stand-in screens for the places the sign-in flows lead to,
 * and waiting for the main thread the way a device would.
 */
class OnboardingGraph {
    class Home : Activity()
    class AlbumList : Activity()
    class ChangePassword : Activity()

    val backend = BackendStub()
    private val app: Application = RuntimeEnvironment.getApplication()

    private object NoReview : ReviewManager {
        override fun cancelReview() {}
        override fun clearReview() {}
        override fun manageOpenReview(context: Context, lifecycle: androidx.lifecycle.LifecycleCoroutineScope, str: String?) {}
        override fun release() {}
        override fun resetReview() {}
        override fun showReview() {}
    }

    fun start() {
        val api = "${backend.start()}/1.16/"
        val url: (String?) -> String = { api }
        // On a device the Facebook SDK starts from its content provider; the e-mail tab's
        // Facebook button needs it started.
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(app)
        startKoin {
            androidContext(app)
            modules(
                playServicesModule(false), libPreferencesModule, dataModule(), storageModule(), httpClientModule(),
                connectivityModule(app.getSystemService(ConnectivityManager::class.java), null), gmsModule(false),
                libTrackingModule(), libOauthModule(), subdomainModule("gpapi", "www"),
                authModule(url, { api }, { null }, {}, {}, "user", "pwd", {}, {}, { "US" }),
                downloadsModule(url, { api }, null, MediaScannerManagerImpl(app), { a, _, _ -> a.orEmpty() }, app.contentResolver),
                remoteModule(url), createDeepLinkModule("4.0") { it == "US" }, infoModule("4.0"),
                module {
                    single<HttpClient>(named("apiHttpClient")) { get<HttpClient>() }
                    single(named("homeActivity")) { Home::class.java }
                    single(named("albumListActivity")) { AlbumList::class.java }
                    single(named("changePasswordActivity")) { ChangePassword::class.java }
                    single<ReviewManager> { NoReview }
                },
            )
        }
    }

    fun stop() {
        stopKoin()
        backend.shutdown()
    }

    fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Taps [view] a while after the last tap: the app's buttons ignore a second tap within a second. */
    fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        view.performClick()
    }

    /** The next screen this activity opens; requests without a screen (permission prompts) are passed over. */
    fun Activity.next(): Intent? {
        var intent: Intent? = null
        idleUntil { shadowOf(this).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null }
        return intent
    }

}
