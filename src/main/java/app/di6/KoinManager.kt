/*
 * Starts the app's Koin container from an Application, for any implementer that supplies the
 * country, locale-string and session stores. initKoin first builds URL and country-check lambdas
 * that read the session's country code each time they are called, not once, so every module
 * holding them sees a later change of country. It then loads modules in several batches, passing
 * in keys from KaluesProvider, system services and callbacks. Most callbacks call get inside their
 * body, so their use cases are resolved only when a module invokes them, not while the module
 * lists are built.
 */
package app.di6

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import app.activity.activityModule
import app.album.albumModule
import app.injection2.appModule as apiModule
import di4.createCoreDomainAuthModule as authModule
import app.common.ClearUserDataUseCase
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import app.applanguage.GetAppLanguageUseCase
import app.applanguage.SaveAppLanguageUseCase
import app.common.SaveFirebaseMessagingTokenUseCase
import app.config.koinProperties
import app.di.createModule as connectivityModule
import app.countries.CountryStore
import app.data.dataModule
import deeplink.createDeepLinkModule as deepLinkModule
import app.di3.appModule as downloadsModule
import app.features.featuresModule
import app.gms.gmsModule
import di3.createAppModule as infoModule
import app.language2.LocaleSupport
import app.locale.createLocaleModule as localeModule
import app.main.mainModule
import session.createSessionModule as migrationModule
import app.di7.createAppModule as notificationsModule
import app.playservices.playServicesModule
import app.preferences.PreferencesName
import app.di.user.userModule as remoteModule
import app.di4.coreDomainGuest as repositoriesModule
import app.review.ReviewManager
import ugc.di.createModule as servicesModule
import app.session.SessionStore
import settings.module as settingsModule
import app.storage.storageModule
import app.di2.subdomainModule
import di.usagePreferencesModule as usageModule
import app.usecase.Action
import app.usecase.ClearAction
import app.user.di.userModule
import app.zalsato.GetWeddingDateFromSessionUseCase
import app.utils.formatString
import app.di8.createModule as versionModule
import app.injection.createAppModule as webModule
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.InsertSessionIdUseCase
import auth.usecases.InsertSessionUseCase
import auth.usecases.RegisterDeviceTokenUseCase
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput
import com.lorlera.android.core.domain.countries.domain.entities.CountryEntity
import com.bravatec.android.lib.android.extensions.getAppVersion
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.oauth.di.libOauthModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.tracking.di.libTrackingModule
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import net.bodas.guests.cpp.KaluesProvider
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.startKoin
import tracking.AppsFlyerTracker
import tracking.ComscoreTracker
import tracking.FirebaseTracker
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Koin component that starts dependency injection for the application.
 */
interface KoinManager : KoinComponent, Converter {
    /**
     * Repository that manages the storage and retrieval of countries, providing methods to access
     * country details and operations.
     */
    val countriesRepository: CountryStore

    /**
     * Repository that manages the storage and retrieval of localized strings, translations, or
     * text based on different locales or languages within the app.
     */
    val stringsRepository: LocaleSupport

    /**
     * Store of the current session values, such as the selected country code.
     */
    val sessionStore: SessionStore

    /**
     * Finds a specific country in the repository based on the provided country code. Falls back to
     * the session's country code, or to the default country, when no usable code is given.
     *
     * @param countryCode The country code used to identify the country in the repository.
     * @return The [CountryEntity] object representing the country associated with the provided
     * country code.
     */
    private fun findCountry(countryCode: String?): CountryEntity = countriesRepository.run {
        // Only the first two characters of the code are used, and a code shorter than two
        // characters counts as missing: "ESX" looks up "ES", while "E" or null falls through to
        // the session's country code and, if that is null too, to the default country's code. A
        // non-null session code is used as it stands, with no trimming.
        getCountryByName((countryCode?.takeIf { it.length >= 2 }?.substring(0, 2))
            ?: sessionStore.countryCode ?: countriesRepository.defaultCountry.code)
    }

    /**
     * Whether Google Play services are available on the device.
     */
    private fun isPlayServicesAvailable(application: Application): Boolean =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == 0

    /**
     * Initializes the application by setting up necessary dependencies with Koin. Provides
     * android context and loads other modules. Also initialize external library modules like
     * oauth and tracking with the keys from [KaluesProvider].
     */
    fun Application.initKoin() {
        // Built on findCountry, so the same two-character trimming and session and default
        // fallbacks apply; a country whose url is U gives "U/1.16/".
        val countryApiUrl: (String?) -> String = { countryCode ->
            "${findCountry(countryCode).url}/1.16/"
        }
        // Unlike countryApiUrl, this takes no argument, uses the country's baseUrl rather than
        // url, adds no suffix and re-reads the session code on every call.
        val baseUrl: () -> String = {
            countriesRepository.getCountryByName(
                sessionStore.countryCode ?: countriesRepository.defaultCountry.code
            ).baseUrl
        }
        // Passes the code to the repository unchanged, with no two-character trimming and no
        // session or default fallback, so a longer or unknown code goes straight to the lookup.
        val apiUrlByCountryCode: (String) -> String = { countryCode ->
            "${countriesRepository.getCountryByName(countryCode).url}/1.16/"
        }
        // A null code short-circuits to false without touching the repository.
        val containsCountry: (String?) -> Boolean = { countryCode ->
            countryCode != null && countriesRepository.containsCountry(countryCode)
        }

        // Registers the global Koin context that the get calls in the callbacks below resolve
        // against; Koin's global context can be started only once, so initKoin is meant to run a
        // single time.
        startKoin {
            androidLogger()
            // Makes this Application the Android context that module definitions can ask for.
            androidContext(this@initKoin)
            // Play-services availability is checked here and passed in as a fixed Boolean, so this
            // module does not see later changes.
            modules(
                listOf(playServicesModule(isPlayServicesAvailable(this@initKoin)), libPreferencesModule)
            )
            // Adds the properties from koinProperties to the container after the first batch and
            // before the remaining batches are loaded.
            properties(koinProperties())

            // The trackers are created now, so sessionStore.sessionId is read once at startup as
            // the AppsFlyer customer id; all three trackers get tracking consent set to true.
            // FirebaseAnalytics is wrapped in lazy, so its instance is fetched only on first use.
            modules(
                listOf(
                    appModule(),
                    appComponentsModule(),
                    libTrackingModule(
                        listOf<TrackingLibrary>(
                            AppsFlyerTracker(
                                context = this@initKoin,
                                devKey = KaluesProvider.appsFlyerDevKey(),
                                customerUserId = sessionStore.sessionId,
                                isUserConsentToTrack = true,
                            ),
                            FirebaseTracker(
                                isUserConsentToTrack = true,
                                analytics = lazy { FirebaseAnalytics.getInstance(this@initKoin) },
                            ),
                            ComscoreTracker(
                                context = this@initKoin,
                                publisherId = KaluesProvider.comscoreProjectId(),
                                isUserConsentToTrack = true,
                            ),
                        )
                    ),
                    libOauthModule(),
                    featuresModule(),
                    dataModule(),
                )
            )

            // System services are cast with as?, so if the cast does not succeed the connectivity
            // module receives null instead of the call throwing. The customer-id and token
            // callbacks resolve their use cases anew on each call.
            modules(
                listOf(
                    connectivityModule(
                        this@initKoin.getSystemService(Context.CONNECTIVITY_SERVICE)
                            as? ConnectivityManager,
                        this@initKoin.getSystemService(Context.TELEPHONY_SERVICE)
                            as? TelephonyManager,
                    ),
                    notificationsModule(
                        this@initKoin.getAppVersion(),
                        { get<GetCustomerUserIdUseCase>().invoke() },
                        { fields ->
                            MainScope().launch(Dispatchers.Main) {
                                // Each registration is launched in a new main-thread scope, so the
                                // callback returns without waiting for it; any Throwable is only
                                // printed, so a failed registration does not propagate to the
                                // caller or the main thread.
                                try {
                                    get<RegisterDeviceTokenUseCase>().invoke(fields)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        },
                        { token ->
                            get<SaveFirebaseMessagingTokenUseCase>().invoke(token)
                        },
                    ),
                )
            )

            // The auth module gets both URL lambdas: countryApiUrl with its fallbacks and
            // apiUrlByCountryCode without them. Of the two country setters, the first stores the
            // code findCountry resolves, so "ESX" stores the code of the country found for "ES",
            // while the second stores whatever it is given.
            modules(
                listOf(
                    subdomainModule("gpapi", "www"),
                    authModule(
                        countryApiUrl,
                        apiUrlByCountryCode,
                        { get<GetFirebaseMessagingTokenUseCase>().invoke() },
                        { get<Action>().invoke() },
                        {
                            // The two clears run in sequence, so if ClearAction throws,
                            // ClearUserDataUseCase is never reached.
                            get<ClearAction>().invoke()
                            get<ClearUserDataUseCase>().invoke()
                        },
                        KaluesProvider.apiAuthUser(),
                        KaluesProvider.apiAuthPwd(),
                        { countryCode ->
                            sessionStore.countryCode = findCountry(countryCode).code
                        },
                        { countryCode -> sessionStore.countryCode = countryCode },
                        { countryCode -> findCountry(countryCode).code },
                    ),
                    localeModule(
                        { locale -> get<SaveAppLanguageUseCase>().invoke(locale) },
                        { get<GetAppLanguageUseCase>().invoke() },
                        { requestedLocale, id ->
                            stringsRepository.formatString(requestedLocale, id)
                        },
                        { resId -> this@initKoin.getString(resId) },
                    ),
                    downloadsModule(
                        countryApiUrl,
                        apiUrlByCountryCode,
                        this@initKoin.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager,
                        MediaScannerManagerImpl(this@initKoin.applicationContext),
                        { first, second, third -> formatString(first, second, third) },
                        this@initKoin.applicationContext.contentResolver,
                    ),
                    remoteModule(countryApiUrl),
                    repositoriesModule(countryApiUrl),
                    webModule(baseUrl),
                    servicesModule(countryApiUrl),
                    apiModule(countryApiUrl, { get<ReviewManager>().release() }),
                    storageModule(),
                    migrationModule(
                        KaluesProvider.preferencesSession(),
                        PreferencesName.ANALYTICS.value ?: "",
                        PreferencesName.APP_INFO.value ?: "",
                        PreferencesName.SESSION.value ?: "",
                        PreferencesName.USAGE.value ?: "",
                        { sessionInput ->
                            runBlocking {
                                // runBlocking holds the calling thread until the session is
                                // stored; the input is first converted to LocalSessionInput
                                // through the Converter this interface extends. Unlike these
                                // callbacks, the AnalyticsUtils argument below is resolved at once
                                // while the list is built, so its definition must come from a
                                // module loaded in an earlier batch.
                                get<InsertSessionUseCase>().invoke(sessionInput.convert(LocalSessionInput::class))
                            }
                        },
                        { phoneId, countryCode ->
                            runBlocking { get<InsertSessionIdUseCase>().invoke(phoneId, countryCode) }
                        },
                        get<AnalyticsUtils>(),
                    ),
                )
            )

            // Loaded after the batch above; both callbacks block their caller with runBlocking
            // until the session value has been read.
            modules(
                listOf(
                    usageModule(
                        PreferencesName.USAGE.value ?: "",
                        {
                            // The album's wedding date, for the review prompt. Blocks the calling
                            // thread until it is read; a null date is reported as an empty string.
                            runBlocking {
                                get<GetWeddingDateFromSessionUseCase>().invoke() ?: ""
                            }
                        },
                        {
                            // The user id is returned as the use case gives it, with no fallback,
                            // unlike the wedding date above.
                            runBlocking {
                                get<GetUserIdFromSessionUseCase>().invoke()
                            }
                        },
                    )
                )
            )

            // getAppVersion is called again for each module that takes it instead of being read
            // once and shared.
            modules(
                listOf(
                    mainModule(),
                    deepLinkModule(this@initKoin.getAppVersion(), containsCountry),
                    activityModule(),
                    userModule,
                    albumModule(),
                    versionModule(this@initKoin.getAppVersion()),
                    settingsModule,
                )
            )

            // Play-services availability is queried a second time here, apart from the check in
            // the first batch, so the two modules can get different answers if it changes during
            // startup.
            modules(
                listOf(
                    infoModule(this@initKoin.getAppVersion()),
                    gmsModule(isPlayServicesAvailable(this@initKoin)),
                )
            )
        }
    }
}
