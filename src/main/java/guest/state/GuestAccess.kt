/*
 * Sealed set of guest-access results: a guest with user id and enabled flag, a pair of nullable
 * names, or four events without data.
 */
package guest.state

import com.lorlera.android.core.domain.album.domain.entities.Guest

sealed class GuestAccess {
    class  GuestUser(val guest: Guest, val userId: String, val enabled: Boolean): GuestAccess()
    class  NamePair(val first: String?, val second: String?): GuestAccess()
    data object UserIdReceived: GuestAccess()
    data object GuestUnlocked: GuestAccess()
    data object GuestLocked: GuestAccess()
    data object GuestReported: GuestAccess()
}
