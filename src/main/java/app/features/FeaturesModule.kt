/*
 * Builds one Koin module that pulls in four feature modules and adds what the home screen needs.
 * Definitions are resolved when something first asks for them, so a missing dependency of
 * HomeViewModel shows up only when that view model is created.
 */
package app.features

import app.galvito.AccessAlbumCodeViewModelImpl
import app.home.presentation.HomeViewModel
import camera.injection.cameraModule
import config.AppSettings
import album.media.ExternalMediaManager
import album.media.ExternalMediaManagerImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module
import di2.appModule as fatalErrorModule
import features.scanner.scannerModule
import web.di.module as websiteModule

/**
 * The feature screens' modules (fatal-error handling, the website, the camera, the QR scanner) and
 * the view models of the home shell and the in-app album-code screen.
 */
fun featuresModule(): Module = module {
    includes(fatalErrorModule, websiteModule, cameraModule, scannerModule)

    // The push token is handed to the token manager on every home start; the manager itself
    // skips a registration that is already done.
    viewModel {
        HomeViewModel(true, get(), get(), get(), get(), get(), get(), get(), get(), get())
    }

    // viewModelOf calls the constructor with one get() per parameter, so the view model's
    // dependencies are inferred from its signature.
    viewModelOf(::AccessAlbumCodeViewModelImpl)

    // The home screen's flavour settings (empty and offline states' image).
    single { AppSettings(get()) }
    // Media shared in from other apps, offered for upload on the home screen.
    single<ExternalMediaManager> { ExternalMediaManagerImpl(get()) }
}
