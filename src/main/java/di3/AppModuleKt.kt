/*
 * Builds a Koin module for the onboarding screens. It registers three activity classes as
 * singletons under string qualifiers, so other code can look up navigation targets by name. It
 * also declares view models whose constructor dependencies are resolved from the wider Koin graph
 * through get(). The appVersionName argument is captured by the module lambda and passed unchanged
 * to every view model that takes it. Nothing runs until Koin creates a definition, so a missing
 * dependency surfaces when that view model is first requested, not when the module is built.
 */
package di3

import com.lorlera.android.multi.onboarding.presentation.activities.CreateAlbumFormActivity
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import app.onboarding.SocialLoginView as AccessGettingMarriedViewModel
import app.onboarding.AccessGettingMarriedViewModelImpl
import app.onboarding.CountryProvider as CountryViewModel
import app.onboarding.CountryViewModelImpl
import app.onboarding.OnboardingView as CreateAlbumViewModel
import app.onboarding.CreateAlbumViewModelImpl
import app.onboarding.FacebookLoginView as FacebookViewModel
import app.onboarding.FacebookViewModelImpl
import app.onboarding.GettingMarriedViewModelImpl
import app.onboarding.SessionView as GuestViewModel
import app.onboarding.GuestViewModelImpl
import app.onboarding.ErrorView as JoinWeddingViewModel
import app.onboarding.JoinWeddingViewModelImpl
import app.onboarding.CountryView as LegalTermsFacebookViewModel
import app.onboarding.LegalTermsFacebookViewModelImpl
import app.onboarding.LoginViewModelImpl
import app.onboarding.UserNameView as RecoverPasswordViewModel
import app.onboarding.RecoverPasswordViewModelImpl
import app.onboarding.RegistrationView as RegistrationViewModel
import app.onboarding.SignupGuestViewModelImpl
import app.onboarding.ResetPasswordView as VerifyEmailViewModel
import app.onboarding.VerifyEmailViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The returned Module holds only definitions. appVersionName is fixed per call, so a different
 * version string needs a new module.
 */
fun createAppModule(appVersionName: String): Module = module {
    // These singles store Class objects, not activity instances. A lookup must use the exact
    // qualifier string, for example get(named("joinWeddingActivity")); a mismatch resolves
    // nothing.
    single(qualifier = named("onboardingActivity")) { OnboardingActivity::class.java }
    single(qualifier = named("createAlbumFormActivity")) { CreateAlbumFormActivity::class.java }
    single(qualifier = named("joinWeddingActivity")) { JoinWeddingActivity::class.java }

    // This view model needs only the five country use cases and no version string. The bind lets
    // callers request it by the CountryViewModel alias as well as by its implementation class.
    viewModel {
        CountryViewModelImpl(
            getCountriesUC = get(),
            getDefaultCountryUC = get(),
            getCountryByCodeUC = get(),
            getCurrentCountryCodeUC = get(),
            saveCurrentCountryCodeUC = get()
        )
    } bind CountryViewModel::class
    // appVersionName comes from the function parameter rather than from get(). The other six
    // arguments are resolved from the graph each time this view model is created.
    viewModel {
        AccessGettingMarriedViewModelImpl(
            saveAndroidDeviceUseCase = get(),
            getCustomerUserIdUseCase = get(),
            getUserAlbumsUseCase = get(),
            saveAlbumCodeInSessionUseCase = get(),
            getFirebaseMessagingTokenUseCase = get(),
            appVersionName = appVersionName,
            analyticsUtils = get()
        )
    } bind AccessGettingMarriedViewModel::class
    // Like the previous definition, but it takes addUserToAlbumUC instead of the album-listing and
    // session-code use cases.
    viewModel {
        JoinWeddingViewModelImpl(
            saveAndroidDeviceUC = get(),
            getCustomerUserIdUC = get(),
            addUserToAlbumUC = get(),
            getFirebaseMessagingTokenUC = get(),
            appVersionName = appVersionName,
            analyticsUtils = get()
        )
    } bind JoinWeddingViewModel::class
    // The FacebookManager is supplied as the first injection parameter
    viewModel { (lifecycle: FacebookManager) ->
        FacebookViewModelImpl(
            loginWithFacebookUC = get(),
            facebookManager = lifecycle
        )
    } bind FacebookViewModel::class
    // Only three dependencies and no version string. networkManager is resolved like any other
    // definition, so it must be registered elsewhere in the graph.
    viewModel {
        RecoverPasswordViewModelImpl(
            networkManager = get(),
            recoverPasswordUseCase = get(),
            analyticsUtils = get()
        )
    } bind RecoverPasswordViewModel::class
    // This definition takes ten constructor arguments, and appVersionName is the only one not
    // taken from the graph. It is bound to the LegalTermsFacebookViewModel alias.
    viewModel {
        LegalTermsFacebookViewModelImpl(
            registerGuestUC = get(),
            getCustomerUserIdUC = get(),
            getCountryByCodeUC = get(),
            getDefaultCountryUC = get(),
            saveAlbumCodeInSessionUC = get(),
            addUserToAlbumUC = get(),
            appVersionName = appVersionName,
            saveAndroidDeviceUC = get(),
            getCurrentCountryCodeUC = get(),
            getFirebaseMessagingTokenUC = get()
        )
    } bind LegalTermsFacebookViewModel::class
    // The same device and token dependencies as the login-style view models, plus
    // getAlbumByCodeUC.
    viewModel {
        GuestViewModelImpl(
            getAlbumByCodeUC = get(),
            authWithCredentialsUC = get(),
            getCustomerUserIdUC = get(),
            saveAndroidDeviceUC = get(),
            getFirebaseMessagingTokenUC = get(),
            appVersionName = appVersionName,
            analyticsUtils = get()
        )
    } bind GuestViewModel::class
    // There is no bind here, so this view model can be requested only as
    // GettingMarriedViewModelImpl, not through any interface alias.
    viewModel {
        GettingMarriedViewModelImpl(
            authWithCredentialsUC = get(),
            verifyEmailUC = get(),
            getCustomerUserIdUC = get(),
            saveAndroidDeviceUC = get(),
            getAlbumCodeFromSessionUC = get(),
            getUserAlbumsUC = get(),
            saveAlbumCodeInSessionUC = get(),
            getFirebaseMessagingTokenUC = get(),
            appVersionName = appVersionName,
            analyticsUtils = get()
        )
    }
    // This definition is bound to RegistrationViewModel, and twelve arguments must all be
    // resolvable when it is created.
    viewModel {
        SignupGuestViewModelImpl(
            networkManager = get(),
            getCountryByCodeUC = get(),
            getDefaultCountryUC = get(),
            getCustomerUserIdUC = get(),
            registerGuestUC = get(),
            saveAndroidDeviceUC = get(),
            addUserToAlbumUC = get(),
            updateUserPhotoUC = get(),
            getCurrentCountryCodeUC = get(),
            getFirebaseMessagingTokenUC = get(),
            appVersionName = appVersionName,
            analyticsUtils = get()
        )
    } bind RegistrationViewModel::class
    // Also unbound, so injection sites must ask for LoginViewModelImpl directly.
    viewModel {
        LoginViewModelImpl(
            authWithCredentialsUC = get(),
            addUserToAlbumUC = get(),
            saveAndroidDeviceUC = get(),
            getCustomerUserIdUC = get(),
            getFirebaseMessagingTokenUC = get(),
            appVersionName = appVersionName,
            analyticsUtils = get()
        )
    }
    // This is the largest definition, and it is the only one that takes newSessionManager from the
    // graph. It is bound to the CreateAlbumViewModel alias.
    viewModel {
        CreateAlbumViewModelImpl(
            createAlbumUseCase = get(),
            createAlbumWithCountryCodeUseCase = get(),
            registerGuestUseCase = get(),
            getCustomerUserIdUseCase = get(),
            saveAndroidDeviceUseCase = get(),
            getCountryByCodeUseCase = get(),
            getDefaultCountryUseCase = get(),
            updateUserPhotoUseCase = get(),
            getCurrentCountryCodeUseCase = get(),
            getFirebaseMessagingTokenUseCase = get(),
            appVersionName = appVersionName,
            analyticsUtils = get(),
            newSessionManager = get()
        )
    } bind CreateAlbumViewModel::class
    // Only the email verification use case and analytics are needed. The bind exposes this view
    // model as VerifyEmailViewModel.
    viewModel {
        VerifyEmailViewModelImpl(
            verifyEmailUC = get(),
            analyticsUtils = get()
        )
    } bind VerifyEmailViewModel::class
}
