/*
 * Declares a Koin module that provides two activity classes under string qualifiers and three view
 * models built from injected use cases. Each view model is also exposed through an interface type.
 * Every get() is resolved when a view model is first requested, so a dependency missing from the
 * loaded modules fails then, not at startup.
 */
package settings

import app.album2.AlbumEditUrlViewModelImpl
import app.album2.ZalsaToViewModelImpl
import app.album2.ProfileEditContract
import app.album2.ScreenContract
import app.settings.LanguageSettingsViewModel
import app.settings.LanguageSettingsViewModelImpl
import com.lorlera.android.features.settings.presentation.activities.ZalsaToActivity
import com.lorlera.android.features.settings.presentation.activities.ChangeLanguageActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val module: Module = module {
    // The singletons are Class objects, not activity instances, so resolving a qualifier gives a
    // class that can be used to start that screen.
    single(named("zalsaToActivity")) {
        ZalsaToActivity::class.java
    }
    single(named("changeLanguageActivity")) {
        ChangeLanguageActivity::class.java
    }
    // bind also registers this definition under LanguageSettingsViewModel, so requests for that
    // type get LanguageSettingsViewModelImpl.
    viewModel {
        LanguageSettingsViewModelImpl(
            getLanguagesUseCase = get(),
            saveLanguageUseCase = get(),
            getAppLanguageUseCase = get()
        )
    } bind LanguageSettingsViewModel::class
    // The factory needs thirteen injected dependencies, and each is matched by type.
    viewModel {
        ZalsaToViewModelImpl(
            getPhoneIdFromSessionUseCase = get(),
            getCurrentAlbumUseCase = get(),
            lockAlbumUseCase = get(),
            unlockAlbumUseCase = get(),
            disableDownloadsUseCase = get(),
            enableDownloadsUseCase = get(),
            disableShareContentUseCase = get(),
            enableShareContentUseCase = get(),
            disableShareAlbumUseCase = get(),
            enableShareAlbumUseCase = get(),
            setAlbumPasswordUseCase = get(),
            registerGuestUseCase = get(),
            fatalErrorUtilsManager = get()
        )
    } bind ProfileEditContract::class

    // Callers resolving ScreenContract get this implementation, which handles the website toggle
    // and URL path.
    viewModel {
        AlbumEditUrlViewModelImpl(
            disableWebsiteUseCase = get(),
            enableWebsiteUseCase = get(),
            setAlbumUrlPathUseCase = get(),
            fatalErrorUtilsManager = get()
        )
    } bind ScreenContract::class
}
