/*
 * Runs the app's startup sequence from onCreate: it calls the inherited initialize and initKoin,
 * then reads its Koin-injected properties to wire locale context, activity lifecycle callbacks,
 * headers on two named HTTP clients, emoji setup and a background clearing of the upload queue.
 * The three overriding getters hand the injected stores to the implemented interfaces.
 */
package com.lorlera.android.gpguest.application

import android.app.Application
import android.os.Build
import com.bravatec.android.lib.android.extensions.getAppVersion
import com.bravatec.android.lib.design_system.classes.EmojiCompatInitializer
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.client.HttpHeader
import app.countries.CountryStore
import app.language2.LocaleSupport
import app.callbacks.HttpClientListenerCallback
import app.callbacks.KoinLifecycleCallbacks
import app.di6.KoinManager
import ui.PushNotificationsSetup
import app.session.SessionStore
import startup.StartupInitializer
import app.upload5.UploadQueue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class GPGuestApplication : Application(), KoinManager, PushNotificationsSetup {

    private val preferences: LocaleSupport by inject()

    private val countryStore: CountryStore by inject()

    private val authRepository: SessionStore by inject()

    private val apiHttpClient: HttpClient by inject(named("apiHttpClient"))

    private val webHttpClient: HttpClient by inject(named("webHttpClient"))

    /**
     * The parameter is built from apiHttpClient's listener list, so resolving this property also
     * resolves apiHttpClient.
     */
    private val activityCallbacks: HttpClientListenerCallback by inject {
        parametersOf(
            apiHttpClient.getHttpClientListeners()
        )
    }

    private val authToken: String by inject(named("httpHeaderAuthKey"))

    private val tokenRepository: UploadQueue by inject()

    private val startupInitializer: StartupInitializer by inject()

    private val cacheManager: KoinLifecycleCallbacks by inject()

    /**
     * Each getter reads a lazy injected field, so the first read through an interface triggers its
     * resolution.
     */
    override val countriesRepository: CountryStore get() = countryStore
    override val stringsRepository: LocaleSupport get() = preferences
    override val sessionStore: SessionStore get() = authRepository

    fun registerCallbacks() {
        stringsRepository.attachContext(this)
        // cacheManager is registered only on API 34 and above; older devices never receive these
        // callbacks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerActivityLifecycleCallbacks(cacheManager)
        }
    }

    fun configureHttpHeaders() {
        // The Authorization value is "Basic " followed by the injected string and goes on the API
        // client only.
        apiHttpClient.setHeader(HttpHeader("Authorization", "Basic $authToken"))
        registerActivityLifecycleCallbacks(activityCallbacks)

        // The web client gets app and OS version headers instead of the auth header.
        webHttpClient.run {
            setHeader(HttpHeader("x-app-wedshoots-android", getAppVersion()))
            setHeader(HttpHeader("x-app-wedshoots-android-version", Build.VERSION.RELEASE))
        }
    }

    fun noopSetup() {}

    override fun onCreate() {
        super.onCreate()
        initializeApp()
    }

    /**
     * Injected properties are lazy, so each is resolved on first read, here after initKoin;
     * reading one before that call resolves it earlier.
     */
    private fun initializeApp() {
        initialize()
        initKoin()
        noopSetup()
        startupInitializer.initialize()
        registerCallbacks()
        configureHttpHeaders()
        EmojiCompatInitializer().setUp(this)
        prepareQueue()
    }

    fun prepareQueue() {
        // The new scope is tied to no lifecycle, and onCreate returns without waiting for
        // clearUploads to finish.
        CoroutineScope(Dispatchers.IO).launch {
            tokenRepository.clearUploads()
        }
    }
}
