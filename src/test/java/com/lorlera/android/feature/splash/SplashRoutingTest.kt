package com.lorlera.android.feature.splash

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Looper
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
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.di.createModule as connectivityModule
import app.di8.createModule as versionModule

/**
 * J3: the launcher activity routes by the stored session: a session with an album code opens home
 * (AppStartTest covers the others on the app's own start, where home is not in the build yet). The splash, its view model, the remote flags and the session
 * come from the app's own modules; the screens it opens are stand-in classes here, because only
 * their names are routed on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashRoutingTest {

    class Onboarding : Activity()
    class Home : Activity()
    class AlbumList : Activity()

    /** The session use cases of the auth module, built over the app's session store. */
    private val sessionModule = module {
        single<RemoteAuthDataSource> { RemoteAuthDataSourceImpl(get(), { "http://127.0.0.1/" }, { "http://127.0.0.1/" }) }
        single<LocalSessionDataSource> { LocalSessionDataSourceImpl(get(), get(), AuthTokenManager(ClockImpl())) }
        single<AuthDataSource> {
            AuthRepositoryImpl(get(), get(), {}, {}, { null }, { "" }, { "US" }, {}, {})
        }
        single<GetAlbumCodeFromSessionUseCase> { GetAlbumCodeFromSessionUseCaseImpl(get()) }
        single<GetPhoneIdFromSessionUseCase> { GetPhoneIdFromSessionUseCaseImpl(get()) }
    }

    private val screens = module {
        single(named("onboardingActivity")) { Onboarding::class.java }
        single(named("homeActivity")) { Home::class.java }
        single(named("albumListActivity")) { AlbumList::class.java }
        single<ReviewManager> { NoReview }
    }

    private object NoReview : ReviewManager {
        override fun cancelReview() {}
        override fun clearReview() {}
        override fun manageOpenReview(context: Context, lifecycle: androidx.lifecycle.LifecycleCoroutineScope, str: String?) {}
        override fun release() {}
        override fun resetReview() {}
        override fun showReview() {}
    }

    private fun startGraph() {
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(
                playServicesModule(false), libPreferencesModule, dataModule(), storageModule(),
                httpClientModule(), connectivityModule(null, null), gmsModule(false), versionModule("4.0.0"),
                sessionModule, screens,
            )
        }
    }

    private fun launchAndRoute(): String? {
        val context: Context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(50)
        }
        return null
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun withAnAlbumInTheSessionTheSplashOpensHome() {
        startGraph()
        val dao = GlobalContext.get().get<LocalSessionDao>()
        runBlocking(Dispatchers.IO) { dao.insertSession(LocalSessionEntity("u1", "Ann", "phone-1", null, "ac-1", 3600L, 0L, "US1234")) }
        assertEquals(Home::class.java.name, launchAndRoute())
    }
}
