/*
 * Builds a Koin module for the guest feature: remote and local data sources feed one repository,
 * which the get, lock and unlock use cases receive, while the sort use case takes no dependency.
 * Each definition is a single, built once on first request and also resolvable by the interface
 * named in its bind.
 */
package app.di4

import exceptions.AlbumMissingException
import exceptions.AlbumMissingIdException
import app.guest.GuestRepositoryImpl
import app.guest.data.GuestLocalDataSource
import app.guest.data.LocalGuestDataSourceImpl as LocalGuestDataSource
import app.guest.remote.GuestRemoteDataSource
import app.guest.remote.GuestRemoteDataSourceImpl
import app.guest2.GuestRepository
import app.guest3.GetGuestsUseCase
import app.guest3.GetGuestsUseCaseImpl
import app.guest3.LockGuestUseCase
import app.guest3.LockGuestUseCaseImpl
import app.guest3.SortGuestsUseCase
import app.guest3.SortGuestsUseCaseImpl
import app.guest3.UnlockGuestUseCase
import app.guest3.UnlockGuestUseCaseImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import local.session.LocalSessionDao
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

fun coreDomainGuest(dynamicApiBaseUrl: (String) -> String): Module {
    return module {
        single {
            // The remote source gets the HTTP client registered under the "apiHttpClient"
            // qualifier.
            GuestRemoteDataSourceImpl(
                apiHttpClient = get<HttpClient>(named("apiHttpClient")),
                dynamicApiBaseUrl = dynamicApiBaseUrl
            )
        } bind GuestRemoteDataSource::class

        single {
            LocalGuestDataSource(
                albumDao = get(),
                ugcDao = get()
            )
        } bind GuestLocalDataSource::class

        // phoneId and albumCodeFromSession are lambdas, so the session DAO is read when the
        // repository invokes them rather than at construction. A null value throws
        // AlbumMissingIdException or AlbumMissingException at that call.
        single {
            GuestRepositoryImpl(
                get<GuestRemoteDataSource>(),
                get<GuestLocalDataSource>(),
                phoneId = {
                    get<LocalSessionDao>().getIdPhone() ?: throw AlbumMissingIdException()
                },
                albumCodeFromSession = {
                    get<LocalSessionDao>().getAlbumCode() ?: throw AlbumMissingException()
                }
            )
        } bind GuestRepository::class

        // Each get() here resolves GuestRepository through the bind above.
        single { GetGuestsUseCaseImpl(get()) } bind GetGuestsUseCase::class
        single { LockGuestUseCaseImpl(get()) } bind LockGuestUseCase::class
        single { UnlockGuestUseCaseImpl(get()) } bind UnlockGuestUseCase::class
        single { SortGuestsUseCaseImpl() } bind SortGuestsUseCase::class
    }
}
