/*
 * Builds the Koin module for the deep-link feature. It wires the deep-link view model, the
 * external navigator, the album invitation manager and the session manager from use cases that
 * other modules must provide. The two function parameters are captured by the definitions: the
 * country-code check goes to the invitation manager and the version name to the session manager.
 * The invitation manager takes the session manager as a dependency, and each single is built once,
 * on its first request.
 */
package deeplink

import app.album4.GetAlbumByCodeUseCase
import app.deeplink.DeepLinkViewModelImpl
import app.deeplink.ImageUriHolder
import app.session.AlbumInvitationManager
import app.session.AlbumInvitationManagerImpl
import app.session.ExternalNavigator
import app.session.NavigationHandlerImpl
import app.session.SessionManager
import app.session.NewSessionManagerImpl
import auth.usecases.AddUserToAlbumWithPhoneIdUseCase
import auth.usecases.DeleteSessionUseCase
import auth.usecases.GetCountryPhoneIdUseCase
import auth.usecases.GetGuestInfoUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.lorlera.android.feature.deeplink.R
import com.lorlera.android.feature.deeplink.activity.DeepLinkActivity
import com.bravatec.android.lib.android.network.NetworkManager
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import app.usecases.SaveCurrentCountryCodeUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

fun createDeepLinkModule(appVersionName: String, isValidCountryCode: (String?) -> Boolean): Module {
    return module {
        // Also bound as ImageUriHolder, so a request for that type gets this view model
        // definition; its three constructor dependencies are resolved by type.
        viewModel { DeepLinkViewModelImpl(get(), get(), get()) } bind ImageUriHolder::class

        single { NavigationHandlerImpl(get()) } bind ExternalNavigator::class

        single {
            val defaultNumberUseCase: GetCountryPhoneIdUseCase = get()
            val colliveryDetailsUseCase: GetPhoneIdFromSessionUseCase = get()
            val addUserToAlbumWithPhoneIdUseCase: AddUserToAlbumWithPhoneIdUseCase = get()
            val getAlbumByCodeUseCase: GetAlbumByCodeUseCase = get()
            val deleteSessionUseCase: DeleteSessionUseCase = get()
            val getGuestInfoUseCase:  GetGuestInfoUseCase = get()
            val getCurrentCountryCodeUseCase:  GetCurrentCountryCodeUseCase = get()
            val saveCurrentCountryCodeUseCase:  SaveCurrentCountryCodeUseCase = get()
            val networkManager: NetworkManager = get()
            // The caller's predicate is passed through unchanged, so the manager receives it as a
            // plain function rather than through Koin.
            val validateCountryCode = isValidCountryCode
            val sessionManager: SessionManager = get()

            // Arguments are positional, so their order must match the constructor's. The seven
            // strings are read from resources once, when this singleton is created, in the locale
            // active at that moment.
            AlbumInvitationManagerImpl(
                defaultNumberUseCase,
                colliveryDetailsUseCase,
                addUserToAlbumWithPhoneIdUseCase,
                getAlbumByCodeUseCase,
                deleteSessionUseCase,
                getGuestInfoUseCase,
                getCurrentCountryCodeUseCase,
                saveCurrentCountryCodeUseCase,
                networkManager,
                validateCountryCode,
                sessionManager,
                androidContext().getString(R.string.deep_link_1),
                androidContext().getString(R.string.deep_link_2),
                androidContext().getString(R.string.deep_link_3),
                androidContext().getString(R.string.deep_link_4),
                androidContext().getString(R.string.deep_link_5),
                androidContext().getString(R.string.deep_link_6),
                androidContext().getString(R.string.deep_link_7)
            )
        } bind AlbumInvitationManager::class

        single {
            // The use case is invoked once, when the singleton is built. A null token becomes an
            // empty string and is not fetched again later.
            val firebaseToken: String = get<GetFirebaseMessagingTokenUseCase>()() ?: ""
            NewSessionManagerImpl(
                insertSessionUC = get(),
                saveAndroidDeviceWithCountryCodeAndPhoneIdUC = get(),
                getCustomerUserIdUC = get(),
                saveAlbumCodeInSessionUC = get(),
                saveCurrentCountryCodeUC = get(),
                deleteSessionUC = get(),
                analyticsUtils = get(),
                firebaseToken,
                appVersionName,
            )
        } bind SessionManager::class

        // Exposes the activity class only under this qualifier, so callers must ask for
        // named("deepLinkActivity") to get it.
        single<Class<*>>(qualifier = named("deepLinkActivity")) { DeepLinkActivity::class.java }
    }
}
