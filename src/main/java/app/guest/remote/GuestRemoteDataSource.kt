/*
 * The return types are non-null and carry no error value, so every implementation must report
 * failure by throwing, and callers handle failures with try and catch.
 */
package app.guest.remote

import com.lorlera.android.core.domain.guest.data.datasources.remote.model.RemoteGuestResponse

/** Guest calls of the API, made for an album code as the user with the given phone id. */
interface GuestRemoteDataSource {
    suspend fun getGuests(albumCode: String, phoneId: String): List<RemoteGuestResponse>
    suspend fun lockGuest(id: String, albumCode: String, phoneId: String): RemoteGuestResponse
    suspend fun unlockGuest(id: String, albumCode: String, phoneId: String): RemoteGuestResponse
}
