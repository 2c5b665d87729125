/*
 * Declares a Koin module that registers three activity Class objects as named singletons and three
 * view models as factories. Each factory builds its view model from dependencies that get()
 * resolves by type. Those use cases and managers must therefore be defined in another module
 * loaded with this one before any of these view models is requested.
 */
package app.user.di

import changepassword.ChangePasswordViewModelImpl
import changepassword.CountryPickerViewModel
import changepassword.EditProfileViewModelImpl
import changepassword.ProfileSettingsViewModelImpl
import changepassword.ProfileViewModel
import changepassword.ViewModelContract
import com.lorlera.android.feature.user.presentation.activities.ChangePasswordActivity
import com.lorlera.android.feature.user.presentation.activities.EditProfileActivity
import com.lorlera.android.feature.user.presentation.activities.ProfileSettingsActivity
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

val userModule = module {
    // The qualifier string is the only lookup key, so a get(named(...)) with any other spelling
    // will not find this Class object.
    single(named("changePasswordActivity")) { ChangePasswordActivity::class.java }
    single(named("editProfileActivity")) { EditProfileActivity::class.java }
    single(named("profileSettingsActivity")) { ProfileSettingsActivity::class.java }

    // A factory creates a new view model on each resolution, and bind also lets it be resolved as
    // ProfileViewModel.
    factory {
        // The last argument needs a definition registered under that exact name, because plain
        // get() matches only by type.
        EditProfileViewModelImpl(
            getUserInfoUC = get(),
            updateProfileUC = get(),
            getCountryByCodeUC = get(),
            updateUserPhotoUC = get(),
            updateUserNameUC = get(),
            updateAvatarUrlUC = get(),
            getCurrentCountryCodeUC = get(),
            fatalErrorUtilsManager = get(),
            updateAlbumInfoLiveDataUserInfo = get(qualifier = named("updateAlbumInfoLiveDataUserInfo"))
        )
    } bind ProfileViewModel::class

    // Resolving ViewModelContract returns a fresh ChangePasswordViewModelImpl.
    factory {
        ChangePasswordViewModelImpl(
            updateProfileUC = get(),
            restorePasswordWithCountryCodeUC = get(),
            updateAuthAcUC = get(),
            updateAuthAcExpireTimeUC = get(),
            updatePhoneIdUC = get(),
            getUserIdFromSessionUC = get(),
            fatalErrorUtilsManager = get(),
            analyticsUtils = get()
        )
    } bind ViewModelContract::class

    // Resolving CountryPickerViewModel returns a fresh ProfileSettingsViewModelImpl.
    factory {
        ProfileSettingsViewModelImpl(
            getSettingsUC = get(),
            updateNotificationsProfileUC = get(),
            getCountryByCodeUC = get(),
            getDefaultCountryUC = get(),
            getAlbumNameFromSessionUC = get(),
            deleteSessionUC = get(),
            getCurrentCountryCodeUC = get(),
            fatalErrorUtilsManager = get()
        )
    } bind CountryPickerViewModel::class
}
