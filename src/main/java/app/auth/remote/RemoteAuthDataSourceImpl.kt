/*
 * Calls remote auth endpoints through an AuthService built for each request, and turns each
 * response envelope into a value or a thrown error. Every method first builds the service from one
 * of two base-URL lambdas, which take an optional country code. It then makes one call and keeps
 * the body only when the HTTP status was successful. In the shared run/elvis chain, the envelope's
 * result is returned, a present error is thrown, and Unexpected is thrown when neither is set or
 * the status failed. fetchPhoneDetails and logoutUser instead report failure as null or false.
 */
package app.auth.remote

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.ErrorAuthResponse
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAlbumResponse
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse
import com.bravatec.android.lib.base.classes.Error
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient

/**
 * The two lambdas each turn an optional country code into a base URL and are called again on every
 * request, so a URL change applies to the next call.
 */
internal class RemoteAuthDataSourceImpl(
    val httpClient: HttpClient,
    val dynamicApiBaseUrl: (String?) -> String,
    val dynamicApiBaseUrlWithCountryCode: (String?) -> String
) : AuthDataSource {

    override suspend fun registerUser(
        params: Map<String, String>
    ): Boolean {
        val authService = createService()
        val response = authService.registerUser(params).takeIf { it.isSuccessful }?.body()
        // Any non-null result counts as success, so the method returns true whatever the result
        // holds. A failed status or a missing result throws Unexpected.
        response?.result ?: throw Unexpected()
        return true
    }

    override suspend fun validateGuest(
        params: Map<String, String>
    ): Boolean {
        val authService = createService()
        val response = authService.validateGuest(params).takeIf { it.isSuccessful }?.body()

        return response?.run {
            // If result and error are both null, error?.let yields null, the inner run returns
            // null and the outer elvis throws Unexpected. A non-null error is thrown through
            // toError instead.
            result ?: run { error?.let { throw it.toError() } }
        } ?: throw Unexpected()
    }

    override suspend fun verifyToken(countryCode: String?, params: Map<String, String>): Boolean {
        // Uses the same loginUser endpoint as checkPasswordRestore, but here the base URL comes
        // from dynamicApiBaseUrl.
        val response = createService(countryCode).loginUser(params).takeIf { it.isSuccessful }?.body()
        response?.result ?: throw Unexpected()
        return true
    }

    override suspend fun registerGuest(
        countryCode: String?,
        params: Map<String, String>
    ): RemoteAuthResponse {
        val authService = createService(countryCode)
        // Here a failed status throws at once, before the result/error chain runs.
        val response = authService.registerGuest(params).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        return response.run {
            result ?: run { error?.let { throw it.toError() } }
        } ?: throw Unexpected()
    }

    override suspend fun loginUser(
        checkUserParam: String,
        countryCode: String
    ): RemoteAuthResponse {
        val authService = createService(countryCode)
        val response = authService.getCurrentGuest(checkUserParam).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        return response.run {
            result ?: run { error?.let { throw it.toError() } }
        } ?: throw Unexpected()
    }

    override suspend fun linkUserToAlbum(
        password: String,
        token: String,
        countryCode: String
    ): RemoteAuthResponse {
        val authService = createServiceWithCountryCode(countryCode)
        val response = authService.updatePassword(token, password).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        return response.run {
            // The error code is ignored: the server message is wrapped in Unexpected, and a null
            // message becomes the text "null". UserAlreadyExists and UserNotFound never come from
            // here.
            result ?: run { error?.let { throw Unexpected(it.message.toString()) } }
        } ?: throw Unexpected()
    }

    override suspend fun registerAlbumUser(
        countryCode: String?,
        email: String,
        password: String
    ): RemoteAuthResponse {
        val authService = createService(countryCode)
        val response = authService.loginGuest(email, password).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        return response.run {
            result ?: run { error?.let { throw it.toError() } }
        } ?: throw Unexpected()
    }

    override suspend fun fetchPhoneDetails(path: String): String? {
        val authService = createService()
        val response = authService.activateUser(path).takeIf { it.isSuccessful }?.body()
        // Returns null, without throwing, on a failed status, a missing body or a missing result.
        return response?.result?.ac
    }

    override suspend fun activateUser(checkUserParam: String, countryCode: String): RemoteAuthResponse {
        val authService = createService(checkUserParam)
        val response = authService.addUserToAlbum(checkUserParam, countryCode).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        return response.run {
            // Uses toException, whose code mapping matches toError.
            result ?: run { error?.let { throw it.toException() } }
        } ?: throw Unexpected()
    }

    override suspend fun loginGuest(id: String, countryCode: String?): Boolean {
        val response = createService(countryCode).recoverPassword(id).takeIf { it.isSuccessful }?.body()
        // Only a true result passes. False, null or a failed status all throw Unexpected.
        return response?.result?.takeIf { it } ?: throw Unexpected()
    }

    override suspend fun logoutUser(email: String, password: String): Boolean {
        val authService = createService()
        val response = authService.logoutUser(email, password).takeIf { it.isSuccessful }?.body()
        // Never throws on a failed response: a failed status or a null result gives false.
        return response?.result != null
    }

    override suspend fun fetchAlbum(
        countryCode: String?,
        params: Map<String, String>
    ): RemoteAlbumResponse {
        val authService = createService(countryCode)
        // fetchAlbum and fetchAlbumDetails call the same createAlbum endpoint and differ only in
        // which base-URL lambda builds the service.
        val response = authService.createAlbum(params).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        return response.run {
            result ?: run { error?.let { throw Unexpected(it.message.toString()) } }
        } ?: throw Unexpected()
    }

    override suspend fun checkPasswordRestore(
        countryCode: String,
        params: Map<String, String>
    ): Boolean {
        val authService = createServiceWithCountryCode(countryCode)
        val response = authService.loginUser(params).takeIf { it.isSuccessful }?.body()
        response?.result ?: throw Unexpected()
        return true
    }

    override suspend fun fetchAlbumDetails(
        countryCode: String,
        params: Map<String, String>
    ): RemoteAlbumResponse {
        val authService = createServiceWithCountryCode(countryCode)
        val response = authService.createAlbum(params).takeIf { it.isSuccessful }?.body() ?: throw Unexpected()
        return response.run {
            result ?: run { error?.let { throw Unexpected(it.message.toString()) } }
        } ?: throw Unexpected()
    }

    /**
     * A null countryCode is still passed to the lambda, which then picks the base URL without a
     * country.
     */
    private fun createService(countryCode: String? = null) = httpClient.create(
        AuthService::class.java,
        dynamicApiBaseUrl(countryCode)
    )

    /**
     * Used by linkUserToAlbum, checkPasswordRestore and fetchAlbumDetails.
     */
    private fun createServiceWithCountryCode(countryCode: String?) =
        httpClient.create(
            AuthService::class.java,
            dynamicApiBaseUrlWithCountryCode(countryCode)
        )

    /**
     * An error without a code becomes Unexpected carrying the server message.
     */
    private fun Error.toError(): Throwable =
        code?.let { it.toException(message) } ?: Unexpected(this.message)
    private fun Error.toException(): Throwable =
        code?.let { it.toException(message) } ?: Unexpected(code.toString())

    // 21300: user not found, 21700: user already exists
    private fun Int.toException(message: String?): Throwable = when (this) {
        // Any other code becomes Unexpected with the server message, so callers can tell only
        // these two cases apart by type.
        21700 -> ErrorAuthResponse.UserAlreadyExists
        21300 -> ErrorAuthResponse.UserNotFound
        else -> Unexpected(message)
    }


}
