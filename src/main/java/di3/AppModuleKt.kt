package di3

import com.lorlera.android.multi.onboarding.presentation.activities.CreateAlbumFormActivity
import com.lorlera.android.multi.onboarding.presentation.activities.JoinWeddingActivity
import com.lorlera.android.multi.onboarding.presentation.activities.OnboardingActivity
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import onboarding.AccessGettingMarriedViewModel
import app.onboarding.AccessGettingMarriedViewModelImpl
import onboarding.CountryViewModel
import app.onboarding.CountryViewModelImpl
import onboarding.CreateAlbumViewModel
import app.onboarding.CreateAlbumViewModelImpl
import onboarding.FacebookViewModel
import app.onboarding.FacebookViewModelImpl
import app.onboarding.GettingMarriedViewModelImpl
import onboarding.GuestViewModel
import app.onboarding.GuestViewModelImpl
import onboarding.JoinWeddingViewModel
import app.onboarding.JoinWeddingViewModelImpl
import onboarding.LegalTermsFacebookViewModel
import app.onboarding.LegalTermsFacebookViewModelImpl
import app.onboarding.LoginViewModelImpl
import onboarding.RecoverPasswordViewModel
import app.onboarding.RecoverPasswordViewModelImpl
import onboarding.RegistrationViewModel
import app.onboarding.SignupGuestViewModel
import onboarding.VerifyEmailViewModel
import app.onboarding.VerifyEmailViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * appVersionName is captured once when the module is built, so every view model below gets the
 * same appVersion value for as long as this module stays loaded.
 */
fun createAppModule(appVersionName: String): Module = module {
    // All three beans are java.lang.Class objects, and generics are erased at runtime, so they
    // share one type key. The named qualifier is the only thing that tells them apart, and callers
    // must ask with the same name.
    single(qualifier = named("onboardingActivity")) { OnboardingActivity::class.java }
    single(qualifier = named("createAlbumFormActivity")) { CreateAlbumFormActivity::class.java }
    single(qualifier = named("joinWeddingActivity")) { JoinWeddingActivity::class.java }

    // viewModel definitions are created through the androidx ViewModel machinery, so the owning
    // screen keeps one instance across configuration changes. Each get() resolves by the
    // parameter's type, so that type must be declared in another loaded module or creation fails
    // at first request.
    viewModel {
        CountryViewModelImpl(
            apiRepository = get(),
            defaultCountryUseCase = get(),
            countryByCodeUseCase = get(),
            getCurrentCountryCodeUseCase = get(),
            saveCurrentCountryCodeUseCase = get()
        )
    } bind CountryViewModel::class
    viewModel {
        AccessGettingMarriedViewModelImpl(
            saveAndroidDeviceUseCase = get(),
            getCustomerUserIdUseCase = get(),
            preferenceReader = get(),
            saveAlbumCodeInSessionUseCase = get(),
            getFirebaseToken = get(),
            appVersion = appVersionName,
            analyticsUtils = get()
        )
    } bind AccessGettingMarriedViewModel::class
    viewModel {
        JoinWeddingViewModelImpl(
            saveAndroidDeviceUseCase = get(),
            getCustomerUserIdUseCase = get(),
            addUserToAlbumUseCase = get(),
            firebaseToken = get(),
            appVersion = appVersionName,
            analyticsUtils = get()
        )
    } bind JoinWeddingViewModel::class
    // The FacebookManager is supplied as the first injection parameter
    viewModel { (lifecycle: FacebookManager) ->
        FacebookViewModelImpl(
            loginWithFacebookUseCase = get(),
            facebookManager = lifecycle
        )
    } bind FacebookViewModel::class
    viewModel {
        RecoverPasswordViewModelImpl(
            networkManager = get(),
            recoverPasswordUseCase = get(),
            analyticsUtils = get()
        )
    } bind RecoverPasswordViewModel::class
    viewModel {
        LegalTermsFacebookViewModelImpl(
            registerGuestUseCase = get(),
            getCustomerUserIdUseCase = get(),
            getCountryByCodeUseCase = get(),
            getDefaultCountryUseCase = get(),
            saveAlbumCodeInSessionUseCase = get(),
            addUserToAlbumUseCase = get(),
            appVersion = appVersionName,
            saveAndroidDeviceUseCase = get(),
            getCurrentCountryCodeUseCase = get(),
            getFirebaseToken = get()
        )
    } bind LegalTermsFacebookViewModel::class
    viewModel {
        GuestViewModelImpl(
            getAlbumByCodeUseCase = get(),
            authWithCredentialsUseCase = get(),
            getCustomerUserIdUseCase = get(),
            saveAndroidDeviceUseCase = get(),
            getFirebaseToken = get(),
            appVersion = appVersionName,
            analyticsUtils = get()
        )
    } bind GuestViewModel::class
    // There is no bind here, so this view model can only be resolved by its concrete class.
    viewModel {
        GettingMarriedViewModelImpl(
            authWithCredentialsUseCase = get(),
            verifyEmailUseCase = get(),
            getCustomerUserIdUseCase = get(),
            saveAndroidDeviceUseCase = get(),
            getAlbumCodeFromSessionUseCase = get(),
            preferenceReader = get(),
            saveAlbumCodeInSessionUseCase = get(),
            getFirebaseToken = get(),
            appVersion = appVersionName,
            analyticsUtils = get()
        )
    }
    // Anyone asking for RegistrationViewModel gets a SignupGuestViewModel, even though the class
    // name does not follow the Impl pattern.
    viewModel {
        SignupGuestViewModel(
            networkManager = get(),
            countryByCodeUseCase = get(),
            getDefaultCountryUseCase = get(),
            getCustomerUserIdUseCase = get(),
            registerGuestUseCase = get(),
            saveAndroidDeviceUseCase = get(),
            addUserToAlbumUseCase = get(),
            updateUserPhotoUseCase = get(),
            getCurrentCountryCodeUseCase = get(),
            getFirebaseToken = get(),
            appVersion = appVersionName,
            analyticsUtils = get()
        )
    } bind RegistrationViewModel::class
    // There is no bind here either, so injection must name LoginViewModelImpl directly.
    viewModel {
        LoginViewModelImpl(
            authWithCredentialsUseCase = get(),
            addUserToAlbumUseCase = get(),
            saveAndroidDeviceUseCase = get(),
            getCustomerUserIdUseCase = get(),
            getFirebaseToken = get(),
            appVersion = appVersionName,
            analyticsUtils = get()
        )
    }
    viewModel {
        CreateAlbumViewModelImpl(
            createAlbumUseCase = get(),
            createAlbumWithCountryCodeUseCase = get(),
            registerGuestUseCase = get(),
            getCustomerUserIdUseCase = get(),
            saveAndroidDeviceUseCase = get(),
            countryByCodeUseCase = get(),
            getDefaultCountryUseCase = get(),
            updateUserPhotoUseCase = get(),
            getCurrentCountryCodeUseCase = get(),
            getFirebaseToken = get(),
            appVersion = appVersionName,
            analyticsUtils = get(),
            sessionManager = get()
        )
    } bind CreateAlbumViewModel::class
    viewModel {
        VerifyEmailViewModelImpl(
            verifyEmailUseCase = get(),
            analyticsUtils = get()
        )
    } bind VerifyEmailViewModel::class
}
