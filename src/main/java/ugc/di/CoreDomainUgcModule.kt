/*
 * Builds a Koin module that wires the UGC remote data source, two repositories and nine report,
 * hide and unhide use cases as singletons. Each is built on first request and resolves its
 * dependencies from the same Koin graph. The second repository reads session values from
 * LocalSessionDao through lambdas.
 */
@file:JvmName("CoreDomainUgcModule")

package ugc.di

import exceptions.AlbumMissingException as NoSessionIdException
import exceptions.AlbumMissingIdException as NoUserIdException
import app.ugc.UgcDataSource
import app.ugc.UgcRepositoryImpl
import app.ugc.remote.UgcDataSource as RemoteUgcDataSource
import app.ugc.remote.RemoteUgcDataSourceImpl
import app.ugc2.HideCommentUseCase
import app.ugc2.HideCommentUseCaseImpl
import app.ugc2.HideContentUseCase
import app.ugc2.HideContentUseCaseImpl
import app.ugc2.HideGuestUseCase
import app.ugc2.HideGuestUseCaseImpl
import app.ugc2.ReportCommentUseCase
import app.ugc2.ReportCommentUseCaseImpl
import app.ugc2.ReportContentUseCase
import app.ugc2.ReportContentUseCaseImpl
import app.ugc2.ReportGuestUseCase
import app.ugc2.ReportGuestUseCaseImpl
import app.ugc2.UnhideCommentUseCase
import app.ugc2.UnhideCommentUseCaseImpl
import app.ugc2.UnhideContentUseCase
import app.ugc2.UnhideContentUseCaseImpl
import app.ugc2.UnhideGuestUseCase
import app.ugc2.UnhideGuestUseCaseImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import local.session.LocalSessionDao
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import ugcdata.UgcRepository

/**
 * The caller's function goes unchanged to the remote data source.
 */
fun createModule(dynamicApiBaseUrl: (String) -> String) =
    module {
        single {
            // Needs an HttpClient registered under the qualifier "apiHttpClient", or Koin fails on
            // first resolution.
            RemoteUgcDataSourceImpl(get<HttpClient>(named("apiHttpClient")), dynamicApiBaseUrl)
        } bind RemoteUgcDataSource::class
        singleOf(::UgcRepositoryImpl) { bind<UgcDataSource>() }
        single {
            // The lambdas run on each call, not at creation, so they read current session values.
            // A null album code throws NoSessionIdException, and a null phone id throws
            // NoUserIdException.
            ugc.repository.UgcRepositoryImpl(
                get(),
                get(),
                { get<LocalSessionDao>().getAlbumCode() ?: throw NoSessionIdException() },
                { get<LocalSessionDao>().getIdPhone() ?: throw NoUserIdException() }
            )
        } bind UgcRepository::class
        // Each use case is reachable only through its interface, so injection sites must request
        // the interface type.
        singleOf(::ReportCommentUseCaseImpl) { bind<ReportCommentUseCase>() }
        singleOf(::HideCommentUseCaseImpl) { bind<HideCommentUseCase>() }
        singleOf(::UnhideCommentUseCaseImpl) { bind<UnhideCommentUseCase>() }

        singleOf(::ReportContentUseCaseImpl) { bind<ReportContentUseCase>() }
        singleOf(::HideContentUseCaseImpl) { bind<HideContentUseCase>() }
        singleOf(::UnhideContentUseCaseImpl) { bind<UnhideContentUseCase>() }

        singleOf(::ReportGuestUseCaseImpl) { bind<ReportGuestUseCase>() }
        singleOf(::HideGuestUseCaseImpl) { bind<HideGuestUseCase>() }
        singleOf(::UnhideGuestUseCaseImpl) { bind<UnhideGuestUseCase>() }
    }
