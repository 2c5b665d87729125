/*
 * Builds a Koin module that registers the remote user data source, the user repository and several
 * profile use cases as singletons, each also resolvable under the interface type named in its
 * bind.
 */
package app.di.user

import exceptions.AlbumMissingException
import exceptions.AlbumMissingIdException
import app.profile.GetSettingsUseCase
import app.profile.GetSettingsUseCaseImpl
import app.profile.GetUserInfoUseCaseImpl
import app.profile.ProfileApi
import app.profile.UpdateNotificationsProfileUseCaseImpl
import app.profile.ServiceLookup
import app.profile.UpdateUserPhotoUseCase
import app.profile.UpdateUserPhotoUseCaseImpl
import app.profile.AccountApi
import app.profile.UpdateUserProfileUseCase
import app.user.UserRepository
import app.user.api.UserProfileService
import app.user.api.RemoteUserDataSourceImpl
import app.user.repository.UserRepositoryImpl
import local.session.LocalSessionDao
import org.koin.core.module.Module as KoinModule
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The base-URL function is passed unchanged to the remote data source.
 */
fun userModule(dynamicApiBaseUrl: (String?) -> String): KoinModule = module {
    single {
        RemoteUserDataSourceImpl(get(named("apiHttpClient")), dynamicApiBaseUrl)
    } bind UserProfileService::class
    single {
        // The session lookups are lambdas, so LocalSessionDao is read each time the repository
        // calls them; a missing album code or phone id throws then, not when the module is built.
        UserRepositoryImpl(
            get(),
            albumCodeFromSession = {
                get<LocalSessionDao>().getAlbumCode() ?: throw AlbumMissingException()
            },
            phoneId = {
                get<LocalSessionDao>().getIdPhone() ?: throw AlbumMissingIdException()
            }
        )
    } bind UserRepository::class
    // Consumers request these by the bound interface.
    single{ UpdateUserProfileUseCase(get()) } bind AccountApi::class
    single { GetUserInfoUseCaseImpl(get()) } bind ProfileApi::class
    single { GetSettingsUseCaseImpl(get()) } bind GetSettingsUseCase::class
    single { UpdateNotificationsProfileUseCaseImpl(get()) } bind ServiceLookup::class
    single { UpdateUserPhotoUseCaseImpl(get()) } bind UpdateUserPhotoUseCase::class
}
