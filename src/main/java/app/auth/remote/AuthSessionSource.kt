package app.auth.remote

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse

/** The Facebook sign-in call of the auth API. */
interface AuthSessionSource {

    /** Signs in with a Facebook token on the server of the album code (or the session's country). */
    suspend fun authenticate(albumCode: String?, facebookToken: String): RemoteAuthResponse
}
