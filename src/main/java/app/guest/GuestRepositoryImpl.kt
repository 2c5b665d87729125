/*
 * Routes guest operations to two sources: hidden guest ids come from the local source, while
 * unlock, lock and listing go to the remote one. Each remote call first resolves the album code
 * and phone id, then converts the result into GuestEntity.
 */
package app.guest

import app.guest2.GuestRepository
import app.guest.data.GuestLocalDataSource
import app.guest.remote.GuestRemoteDataSource
import com.lorlera.android.core.domain.guest.domain.entities.GuestEntity
import com.bravatec.android.lib.base.interfaces.Converter

class GuestRepositoryImpl(
        private val remoteDs: GuestRemoteDataSource,
        private val localDS: GuestLocalDataSource,
        private val phoneId: suspend () -> String,
        private val albumCodeFromSession: suspend () -> String
        ): GuestRepository, Converter {

    override suspend fun getGuestIds(): List<String>? {
        // Reads only local storage; a null from the local source is returned as is.
        return localDS.getAlbumHiddenGuestIds()
    }

    override suspend fun unlockGuest(id: String): GuestEntity {
        val albumCode = albumCodeFromSession()
        val phoneId = phoneId()
        val customGuest = remoteDs.unlockGuest(
            id = id,
            albumCode = albumCode,
            phoneId = phoneId
        )
        return customGuest.convert(GuestEntity::class)
    }

    override suspend fun lockGuest(id: String): GuestEntity {
        val albumCode = albumCodeFromSession()
        val phoneId = phoneId()
        val guest = remoteDs.lockGuest(
            id = id,
            albumCode = albumCode,
            phoneId = phoneId
        )
        return guest.convert(GuestEntity::class)
    }

    override suspend fun getGuests(): List<GuestEntity> {
        val albumCode = albumCodeFromSession()
        val phoneId = phoneId()
        // Guests are converted one by one, so the list keeps the remote order and size.
        return remoteDs.getGuests(
            albumCode = albumCode,
            phoneId = phoneId
        ).map { guest ->
            guest.convert(GuestEntity::class)
        }
    }
}
