/*
 * Signs in with a Facebook token against the server that dynamicApiBaseUrl picks for the album
 * code, returning the result or throwing.
 */
package remote

import app.auth.remote.AuthSessionSource
import app.auth.remote.FacebookAuthService
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse

/**
 * Facebook sign-in through FacebookAuthService, built for the server of the album code. A server
 * error 21300 (user not found) means the Facebook user has no account yet.
 */
class AuthSessionDataSourceImpl(
    private val httpClient: HttpClient,
    private val dynamicApiBaseUrl: (String?) -> String
) : AuthSessionSource {

    override suspend fun authenticate(albumCode: String?, facebookToken: String): RemoteAuthResponse {
        // Built per call, since the base url follows albumCode.
        val service = httpClient.create(FacebookAuthService::class.java, dynamicApiBaseUrl(albumCode))
        // A failed HTTP status or an empty body throws Unexpected with no message.
        val body = service.loginWithAccessToken(facebookToken).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        body.result?.let { return it }
        // Any other code, or a missing error, throws Unexpected carrying the server message,
        // possibly null.
        throw when (body.error?.code) {
            21300 -> ErrorAuthResponse.FacebookUserNotExist
            else -> Unexpected(body.error?.message)
        }
    }
}
