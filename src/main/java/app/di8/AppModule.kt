package app.di8

import app.viewmodel.SplashViewModelImpl
import viewmodel.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Module that provides the view model, built with the given app version name.
 */
fun createModule(appVersionName: String): Module = module {
    // Five constructor dependencies are resolved from the graph. Only the version name comes from
    // the caller, and the view model is also bound as SplashViewModel.
    viewModel {
        SplashViewModelImpl(get(), get(), get(), get(), get(), appVersionName)
    } bind SplashViewModel::class
}
