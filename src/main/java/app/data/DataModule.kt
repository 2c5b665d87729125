/*
 * Builds a Koin module that registers ten use cases as singletons. Each is created through its
 * constructor reference, with its parameters resolved from definitions in the loaded modules.
 */
package app.data

import app.applanguage.GetAppLanguageUseCase
import app.applanguage.SaveAppLanguageUseCase
import app.common.ClearUserDataUseCase
import app.common.SaveFirebaseMessagingTokenUseCase
import app.usecases.DeleteCurrentCountryCodeUC
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import app.usecases.SaveCurrentCountryCodeUseCase
import app.usecases.SaveLastAppVersionUC
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The app-info use cases over the preferences and the session store: country code, customer id,
 * push token, last app version and app language.
 */
fun dataModule(): Module = module {
    // singleOf is lazy: an instance is built on first request and then reused. A constructor
    // parameter with no matching definition fails at that first request, not when the module
    // loads.
    singleOf(::GetCurrentCountryCodeUseCase)
    singleOf(::SaveCurrentCountryCodeUseCase)
    singleOf(::DeleteCurrentCountryCodeUC)
    singleOf(::GetCustomerUserIdUseCase)
    singleOf(::GetFirebaseMessagingTokenUseCase)
    singleOf(::SaveFirebaseMessagingTokenUseCase)
    singleOf(::ClearUserDataUseCase)
    singleOf(::SaveLastAppVersionUC)
    singleOf(::GetAppLanguageUseCase)
    singleOf(::SaveAppLanguageUseCase)
}
