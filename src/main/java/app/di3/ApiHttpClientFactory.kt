/*
 * Builds RemoteAlbumDataSourceImpl for Koin from three pieces: the HttpClient registered under the
 * qualifier "apiHttpClient", plus two base-URL functions captured when the factory is constructed.
 * The first function accepts a null album code and the second requires one; both are forwarded
 * unchanged.
 */
package app.di3

import album.remote.RemoteAlbumDataSourceImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

private class ApiHttpClientFactory(
    private val dynamicApiBaseUrl: (albumCode: String?) -> String,
    private val dynamicApiBaseUrlWithCountryCode: (albumCode: String) -> String,
) : Function2<Scope, ParametersHolder, RemoteAlbumDataSourceImpl> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        RemoteAlbumDataSourceImpl(
            scope.get<HttpClient>(named("apiHttpClient")),
            dynamicApiBaseUrl,
            dynamicApiBaseUrlWithCountryCode,
        )
}
