/*
 * Turns each guest call into one request in three steps: pick the host from the album code, make
 * the Retrofit call, then unwrap the envelope with result(). result() either returns the payload
 * or throws.
 */
package app.guest.remote

import com.bravatec.android.lib.base.classes.PojoResultAndError
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import com.lorlera.android.core.domain.guest.data.datasources.remote.model.ErrorGuestResponse
import com.lorlera.android.core.domain.guest.data.datasources.remote.model.RemoteGuestResponse
import retrofit2.Response

/**
 * Guest calls over [GuestApi]. The album code picks the country's API host through
 * [dynamicApiBaseUrl]. A result is returned; a known error code is thrown as [ErrorGuestResponse],
 * anything else as Unexpected.
 */
class GuestRemoteDataSourceImpl(
    private val apiHttpClient: HttpClient,
    private val dynamicApiBaseUrl: (String) -> String
) : GuestRemoteDataSource {

    override suspend fun getGuests(albumCode: String, phoneId: String): List<RemoteGuestResponse> =
        api(albumCode).getGuests(albumCode, phoneId).result()

    override suspend fun lockGuest(id: String, albumCode: String, phoneId: String): RemoteGuestResponse =
        api(albumCode).lockGuest(id, albumCode, phoneId).result()

    override suspend fun unlockGuest(id: String, albumCode: String, phoneId: String): RemoteGuestResponse =
        api(albumCode).unlockGuest(id, albumCode, phoneId).result()

    /**
     * create is called on every request with the URL for that album code, so calls for different
     * albums can reach different hosts.
     */
    private fun api(albumCode: String) = apiHttpClient.create(GuestApi::class.java, dynamicApiBaseUrl(albumCode))

    /**
     * The order matters. A failing HTTP status throws Unexpected before the body is read. A
     * missing body throws EmptyResponse. A present result is returned even if an error is also
     * set.
     */
    private fun <T> Response<PojoResultAndError<T>>.result(): T {
        if (!isSuccessful) throw Unexpected()
        val pojo = body() ?: throw ErrorGuestResponse.EmptyResponse
        pojo.result?.let { return it }
        // For example, error code 22800 with no result throws AlbumLockedError. An error without a
        // code, or no error at all, throws EmptyResponse. An unlisted code throws Unexpected
        // carrying the server's message.
        throw when (pojo.error?.code) {
            20100 -> ErrorGuestResponse.AlbumNotFoundError
            20200 -> ErrorGuestResponse.UserNotFoundError
            22800 -> ErrorGuestResponse.AlbumLockedError
            22900 -> ErrorGuestResponse.UserLockedInAlbumError
            null -> ErrorGuestResponse.EmptyResponse
            else -> Unexpected(pojo.error.message)
        }
    }
}
