@file:JvmName("AppModules")

package app.injection

import app.webimage.WebImageUploadRepositoryImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import imageupload.WebImageUploader
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import imageupload.WebImageUploadUseCaseImpl
import web.upload.WebImageUploadRepository
import web.upload2.ImageUploadRepository
import web.upload2.WebImageUploadDataSourceImpl

/**
 * Composes the application Koin module from concrete implementations of core abstractions.
 *
 * [dynamicWebBaseUrl] is a lambda that provides the base url to the web data source.
 */
fun createAppModule(
    dynamicWebBaseUrl: () -> String
) = module {
    // Each binding is a single instance per Koin container, resolved through the bound interface.
    single { WebImageUploadRepositoryImpl(get()) } bind WebImageUploadRepository::class
    single { WebImageUploadUseCaseImpl(get()) } bind WebImageUploader::class
    single {
        // This needs an HttpClient registered under the "webHttpClient" qualifier; an unqualified
        // one does not match. The base url lambda is passed itself, not its result.
        WebImageUploadDataSourceImpl(get<HttpClient>(named("webHttpClient")), dynamicWebBaseUrl)
    } bind ImageUploadRepository::class
}
