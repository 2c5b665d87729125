/*
 * Builds the Koin module that wires the album feature, from the remote and local data sources
 * through the repository that combines them to the use cases built on that repository. The caller
 * passes in platform objects and functions for URLs and titles, and closures in the definitions
 * hold on to them. Each definition is a singleton that is created the first time it is requested,
 * and `bind` also exposes it under an interface. Each `get()` argument is resolved by type when
 * that instance is built, so the order of definitions here does not decide the order of creation.
 * Several lambdas query LocalSessionDao each time they run, so they see the session as it is at
 * call time.
 */
package app.di3

import album.remote.AlbumRemoteDataSource
import album.remote.RemoteAlbumDataSourceImpl
import albums.repository.AlbumInteractionDataSourceImpl
import albums.repository.AlbumRepository
import albums.repository.LocalAlbumDataSourceImpl
import albums.repository.PhotoRepository
import album.repository.AlbumRepositoryImpl
import album.repository2.AlbumDataSource
import album.cache.AlbumCache
import album.download.MediaDownloader
import album.download.DownloadRepositoryImpl
import album.guest.GetGuestUseCase
import album.guest.GetGuestUseCaseImpl
import album.guest.IsAlbumOwnerUseCase
import album.guest.IsAlbumOwnerUseCaseImpl
import album.likes.GetLikesByPhotoIdUseCase
import com.lorlera.android.core.domain.album.usecases.likes.GetLikesByPhotoIdUseCaseImpl as LikesByPhotoIdUseCaseImpl
import album.usecases.DeleteAlbumUseCaseImpl
import album.usecases.DeleteAlbumWithCountryCodeUseCaseImpl
import album.usecases.GetUsersAlbumsUseCaseImpl
import album.usecases.GetUsersAlbumsWithCountryCodeUseCaseImpl
import album.usecases.GetUsersAlbumsUseCase
import album.usecases.DeleteAlbumWithCountryCodeUseCase
import album.usecases.GetUsersAlbumsWithCountryCodeUseCase
import album.usecases.DeleteAlbumUseCase
import app.album3.AlbumWebsiteUseCase
import app.album3.GetAlbumWebsiteFromSessionUseCaseImpl as AlbumWebsiteUseCaseImpl
import app.album4.AlbumByCodeUseCase
import app.album4.GetAlbumByCodeUseCase
import app.album.interactions.AlbumGuestInteractionsUseCaseImpl
import app.album.interactions.GetAlbumGuestInteractionsUseCase
import app.album.interactions.GetAlbumInteractionsUseCase
import app.album.interactions.GetAlbumInteractionsUseCaseImpl
import app.album.photos.DeletePhotoOrVideoUseCase
import app.album.photos.DeletePhotoOrVideoUseCaseImpl
import app.album.photos.GetAlbumItemsUseCase
import app.album.photos.GetAlbumItemsUseCaseImpl
import app.album.photos.GetGuestItemsUseCase
import app.album.photos.GetGuestItemsUseCaseImpl
import app.album.photos.LikeMediaUseCase
import app.album.photos.LikeMediaUseCaseImpl
import app.album6.SuspendBooleanSource
import app.album6.SendAlbumByEmailUseCaseImpl
import app.zalsato.CanDownloadMediaUseCase
import app.zalsato.CanDownloadMediaUseCaseImpl
import app.zalsato.CanShareMediaUseCase
import app.zalsato.CanShareMediaUseCaseImpl
import app.zalsato.ContinuationHolderUseCase
import app.zalsato.ContinuationHolderUseCaseImpl
import app.zalsato.DisableDownloadsUseCase
import app.zalsato.DisableDownloadsUseCaseImpl
import app.zalsato.DisableShareContentUseCase
import app.zalsato.DisableShareContentUseCaseImpl
import app.zalsato.DisableWebsiteUseCase
import app.zalsato.DisableWebsiteUseCaseImpl
import app.zalsato.EnableDownloadsUseCase
import app.zalsato.EnableDownloadsUseCaseImpl
import app.zalsato.DisableShareAlbumUseCase
import app.zalsato.DisableShareAlbumUseCaseImpl
import app.zalsato.EnableShareAlbumUseCase
import app.zalsato.EnableShareAlbumUseCaseImpl
import app.zalsato.EnableShareContentUseCase
import app.zalsato.EnableShareContentUseCaseImpl
import app.zalsato.EnableWebsiteUseCase
import app.zalsato.EnableWebsiteUseCaseImpl
import app.zalsato.GetAlbumNameFromSessionUseCase
import app.zalsato.GetAlbumNameWithDateFromSessionUseCase
import app.zalsato.GetCurrentAlbumCodeFromSessionUseCase
import app.zalsato.GetCurrentAlbumCodeFromSessionUseCaseImpl
import app.zalsato.GetCurrentAlbumFlowUseCase
import app.zalsato.GetCurrentAlbumFlowUseCaseImpl
import app.zalsato.GetCurrentAlbumFromSessionUseCase
import app.zalsato.GetCurrentAlbumFromSessionUseCaseImpl
import app.zalsato.GetCurrentAlbumNameFromSessionUseCaseImpl
import app.zalsato.GetCurrentAlbumNameWithDateFromSessionUseCaseImpl
import app.zalsato.GetCurrentAlbumUseCase
import app.zalsato.GetCurrentAlbumUseCaseImpl
import app.zalsato.GetWeddingDateFromSessionUseCase
import app.zalsato.GetWeddingDateFromSessionUseCaseImpl
import app.zalsato.LockAlbumUseCase
import app.zalsato.LockAlbumUseCaseImpl
import auth.usecases.RegisterGuestUseCase
import auth.usecases.RegisterGuestUseCaseImpl
import app.zalsato.SetAlbumUrlPathUseCase
import app.zalsato.SetAlbumUrlPathUseCaseImpl
import app.zalsato.UnlockAlbumUseCase
import app.zalsato.UnlockAlbumUseCaseImpl
import app.zalsato.UpdateAlbumTitleUseCase
import app.zalsato.UpdateAlbumTitleUseCaseImpl
import app.zalsato.UpdateCoverPhotoUseCase
import app.zalsato.UpdateCoverPhotoUseCaseImpl
import app.comments.BooleanStore
import app.comments.CommentByPhotoIdInserter
import app.comments.DeleteCommentByIdUseCaseImpl
import app.comments.GetCommentsByPhotoIdUseCaseImpl
import app.comments.ListStore
import app.comments.ValueStore
import org.koin.core.qualifier.named
import exceptions.AlbumMissingException
import exceptions.AlbumMissingIdException
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.koin.dsl.bind
import org.koin.dsl.module
import android.app.DownloadManager
import android.content.ContentResolver
import com.bravatec.android.lib.android.managers.MediaScannerManager

/**
 * The returned module must be loaded into a Koin application before anything can be resolved from
 * it. The lambda parameters are never called here; they are only handed on to the constructors
 * below.
 */
fun appModule(
    dynamicApiBaseUrl: (installVariantName: String?) -> String,
    dynamicApiBaseUrlWithCountryCode: (installVariantName: String) -> String,
    downloadManager: DownloadManager?,
    mediaScannerManager: MediaScannerManager,
    getAlbumTitle: (String?, String?, String?) -> String,
    contentResolver: ContentResolver
) = module {

    single {
        // The `named("apiHttpClient")` qualifier needs an HTTP client registered under exactly
        // that name somewhere in the loaded modules. Without it, building this data source fails
        // on first use. The plain URL function accepts a null install variant name, but the
        // country-code function requires a non-null one.
        RemoteAlbumDataSourceImpl(
            httpClient = get(named("apiHttpClient")),
            dynamicApiBaseUrl = dynamicApiBaseUrl,
            dynamicApiBaseUrlWithCountryCode = dynamicApiBaseUrlWithCountryCode
        )
    } bind AlbumRemoteDataSource::class

    single {
        // The session-writing lambda resolves LocalSessionDao each time it is invoked, not when
        // the data source is built. Every album code the data source reports is therefore saved
        // through whatever DAO the container holds at that moment.
        LocalAlbumDataSourceImpl(
            albumDao = get(),
            ugcDao = get(),
            getAlbumTitle = getAlbumTitle,
            insertOrUpdateAlbumCodeInSession = { albumCode -> get<LocalSessionDao>().setAlbumCode(albumCode) }
        )
    } bind AlbumRepository::class

    single {
        // The `phoneId` and `albumCodeFromSession` lambdas read the session on every call and
        // throw instead of returning null. `phoneId` throws AlbumMissingIdException when there is
        // no phone id. `albumCodeFromSession` throws AlbumMissingException when no album code has
        // been stored. Callers of repository methods that use them must handle these exceptions.
        AlbumRepositoryImpl(
            remoteDS = get(),
            localDS = get(),
            localInteractionDS = get(),
            networkManager = get(),
            albumInteractionMapper = get(),
            phoneId = { get<LocalSessionDao>().getIdPhone() ?: throw AlbumMissingIdException() },
            albumCodeFromSession = { get<LocalSessionDao>().getAlbumCode() ?: throw AlbumMissingException() }
        )
    } bind AlbumDataSource::class

    // Here the concrete class is AlbumByCodeUseCase, and it is reachable through the
    // GetAlbumByCodeUseCase type.
    single { AlbumByCodeUseCase(repository = get()) } bind GetAlbumByCodeUseCase::class

    single {
        GetAlbumInteractionsUseCaseImpl(
            repository = get()
        )
    } bind GetAlbumInteractionsUseCase::class

    // This singleton is registered under its own class and PreferenceReader.
    single {
        GetUsersAlbumsUseCaseImpl(
            repository = get()
        )
    } bind GetUsersAlbumsUseCase::class

    single {
        // Registered separately from the plain variant, so callers pick the country-code behaviour
        // by requesting its own interface type.
        GetUsersAlbumsWithCountryCodeUseCaseImpl(
            repository = get()
        )
    } bind GetUsersAlbumsWithCountryCodeUseCase::class

    single {
        DeleteAlbumUseCaseImpl(
            repository = get()
        )
    } bind DeleteAlbumUseCase::class

    single {
        DeleteAlbumWithCountryCodeUseCaseImpl(
            repository = get()
        )
    } bind DeleteAlbumWithCountryCodeUseCase::class

    single {
        // Besides the repository, this use case needs a second dependency resolved by its
        // parameter type, so both must be resolvable the first time it is requested.
        GetCurrentAlbumUseCaseImpl(
            repository = get(),
            downloadAlbumManager = get()
        )
    } bind GetCurrentAlbumUseCase::class

    single {
        GetCurrentAlbumFlowUseCaseImpl(
            repository = get()
        )
    } bind GetCurrentAlbumFlowUseCase::class

    single {
        GetCurrentAlbumFromSessionUseCaseImpl(
            repository = get()
        )
    } bind GetCurrentAlbumFromSessionUseCase::class

    single {
        LockAlbumUseCaseImpl(
            repository = get()
        )
    } bind LockAlbumUseCase::class

    single {
        UnlockAlbumUseCaseImpl(
            repository = get()
        )
    } bind UnlockAlbumUseCase::class

    single {
        CanDownloadMediaUseCaseImpl(
            repository = get()
        )
    } bind CanDownloadMediaUseCase::class

    single {
        DisableDownloadsUseCaseImpl(
            repository = get()
        )
    } bind DisableDownloadsUseCase::class

    single {
        EnableDownloadsUseCaseImpl(
            repository = get()
        )
    } bind EnableDownloadsUseCase::class

    single {
        CanShareMediaUseCaseImpl(
            repository = get()
        )
    } bind CanShareMediaUseCase::class

    single {
        DisableShareContentUseCaseImpl(
            repository = get()
        )
    } bind DisableShareContentUseCase::class

    single {
        EnableShareContentUseCaseImpl(
            repository = get()
        )
    } bind EnableShareContentUseCase::class

    single {
        // The single constructor argument is passed by position and resolved by its parameter
        // type.
        ContinuationHolderUseCaseImpl(get())
    } bind ContinuationHolderUseCase::class

    single {
        EnableShareAlbumUseCaseImpl(
            repository = get()
        )
    } bind EnableShareAlbumUseCase::class

    single {
        DisableShareAlbumUseCaseImpl(
            repository = get()
        )
    } bind DisableShareAlbumUseCase::class

    single {
        // Like GetCurrentAlbumUseCaseImpl, this use case also takes a `downloadAlbumManager`
        // resolved from the container.
        UpdateAlbumTitleUseCaseImpl(
            repository = get(),
            downloadAlbumManager = get()
        )
    } bind UpdateAlbumTitleUseCase::class

    single {
        RegisterGuestUseCaseImpl(
            get()
        )
    } bind RegisterGuestUseCase::class

    single {
        DisableWebsiteUseCaseImpl(
            repository = get()
        )
    } bind DisableWebsiteUseCase::class

    single {
        EnableWebsiteUseCaseImpl(
            repository = get()
        )
    } bind EnableWebsiteUseCase::class

    single {
        SetAlbumUrlPathUseCaseImpl(get())
    } bind SetAlbumUrlPathUseCase::class

    single {
        UpdateCoverPhotoUseCaseImpl(
            repository = get()
        )
    } bind UpdateCoverPhotoUseCase::class

    single {
        // The three comment use cases are exposed only under ListStore, ValueStore and
        // BooleanStore, not under use-case interfaces. Code that needs them must request those
        // store types.
        GetCommentsByPhotoIdUseCaseImpl(
            repository = get()
        )
    } bind ListStore::class

    single {
        CommentByPhotoIdInserter(
            albumRepository = get()
        )
    } bind ValueStore::class

    single {
        DeleteCommentByIdUseCaseImpl(
            repository = get()
        )
    } bind BooleanStore::class

    single {
        // LikesByPhotoIdUseCaseImpl is an import alias for the implementation in the likes
        // use-case package.
        LikesByPhotoIdUseCaseImpl(
            repository = get()
        )
    } bind GetLikesByPhotoIdUseCase::class

    single {
        GetAlbumItemsUseCaseImpl(
            repository = get()
        )
    } bind GetAlbumItemsUseCase::class

    single {
        LikeMediaUseCaseImpl(
            repository = get()
        )
    } bind LikeMediaUseCase::class

    single {
        DeletePhotoOrVideoUseCaseImpl(
            albumRepository = get()
        )
    } bind DeletePhotoOrVideoUseCase::class

    single {
        GetGuestItemsUseCaseImpl(
            repository = get()
        )
    } bind GetGuestItemsUseCase::class

    single {
        AlbumGuestInteractionsUseCaseImpl(
            repository = get()
        )
    } bind GetAlbumGuestInteractionsUseCase::class

    single {
        GetGuestUseCaseImpl(
            repository = get()
        )
    } bind GetGuestUseCase::class

    single {
        // The email-sending use case is reachable only as SuspendBooleanSource.
        SendAlbumByEmailUseCaseImpl(
            repository = get()
        )
    } bind SuspendBooleanSource::class

    single {
        // This instance also serves the named blocking wrapper defined just below.
        IsAlbumOwnerUseCaseImpl(
            repository = get()
        )
    } bind IsAlbumOwnerUseCase::class

    // The singleton here is the function itself, not a result. Each call resolves
    // IsAlbumOwnerUseCase and runs its suspend `isAlbumOwner()` inside `runBlocking`, which blocks
    // the calling thread until the check completes. Callers must request `Function0<Boolean>`
    // together with the `named("isAlbumOwner")` qualifier.
    single<Function0<Boolean>> (named("isAlbumOwner")) {
        { runBlocking { get<IsAlbumOwnerUseCase>().isAlbumOwner() } }
    }

    single {
        // AlbumWebsiteUseCaseImpl is an import alias for GetAlbumWebsiteFromSessionUseCaseImpl.
        AlbumWebsiteUseCaseImpl(
            repository = get()
        )
    } bind AlbumWebsiteUseCase::class

    single {
        // All three collaborators come from the `appModule` parameters, not from the container.
        // `downloadManager` is nullable and is passed through unchanged, so the implementation
        // receives null whenever the caller supplies none.
        DownloadRepositoryImpl(
            contentResolver = contentResolver,
            downloadManager = downloadManager,
            mediaScannerManager = mediaScannerManager
        )
    } bind MediaDownloader::class
    single {
        // The remaining session getters each read a single album attribute (name with date, name,
        // code, wedding date) through the repository.
        GetCurrentAlbumNameWithDateFromSessionUseCaseImpl(
            repository = get()
        )
    } bind GetAlbumNameWithDateFromSessionUseCase::class

    single {
        GetCurrentAlbumNameFromSessionUseCaseImpl(
            repository = get()
        )
    } bind GetAlbumNameFromSessionUseCase::class

    single {
        GetCurrentAlbumCodeFromSessionUseCaseImpl(
            repository = get()
        )
    } bind GetCurrentAlbumCodeFromSessionUseCase::class

    single {
        GetWeddingDateFromSessionUseCaseImpl(
            repository = get()
        )
    } bind GetWeddingDateFromSessionUseCase::class

    // Registered under PhotoRepository, the album repository's local interaction source.
    single {
        // Its only dependency is the interaction DAO, resolved by type from another module.
        AlbumInteractionDataSourceImpl(
            albumInteractionDao = get()
        )
    } bind PhotoRepository::class

    single {
        // AlbumCache takes no arguments and has no interface binding, so it is resolvable only as
        // AlbumCache itself. Every `get<AlbumCache>()` returns the same instance.
        AlbumCache()
    }
}
