package auth

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/** Facebook sign-in, implemented by app.auth.FacebookRepositoryImpl. */
interface LoginService {

    /** Signs in with a Facebook access token and keeps the session. */
    suspend fun loginWithFacebook(accessToken: String?, userID: String): AuthEntity
}
