/*
 * Single-call contract that AlbumInvitationManagerImpl uses after adding a user to an album,
 * passing a callback that only records failure.
 */
package app.session

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/**
 * Replaces the stored session after a login: the new session, its country, the album code and the
 * device registration for push.
 */
interface SessionManager {
    suspend fun create(
        authEntity: AuthEntity,
        sessionToken: String,
        albumCode: String?,
        trackAnalytics: Boolean,
        onError: (suspend (error: Throwable?) -> Unit)?,
    )
}
