/*
 * Logs in through a remote source with a Facebook access token and user id, stores the returned
 * session locally, then converts the response into the domain entity. The access token is the
 * value passed as albumCode to both the country-code lookup and the saved-session callback.
 */
package app.auth

import app.auth.remote.AuthSessionSource
import auth.LoginService
import auth.session.local.LocalSessionDataSource
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import com.bravatec.android.lib.base.interfaces.Converter

class FacebookRepositoryImpl(
    private val remoteFacebookDS: AuthSessionSource,
    private val localSessionDS: LocalSessionDataSource,
    private val onSessionSaved: (albumCode: String?) -> Unit,
    private val countryCodeFromSession: suspend (albumCode: String?) -> String
) : LoginService, Converter {
    /**
     * Saving runs before the conversion, so if any storage step throws, no entity is returned.
     */
    override suspend fun loginWithFacebook(accessToken: String?, userID: String): AuthEntity {
        val response = remoteFacebookDS.authenticate(accessToken, userID)
        saveSession(response, accessToken)
        return response.convert(AuthEntity::class)
    }

    // Stores the session locally, then its country code, and reports the saved session.
    private suspend fun saveSession(response: RemoteAuthResponse, albumCode: String?) {
        val session = response.convert(LocalSessionEntity::class)
        localSessionDS.insertSession(session)
        // Pairs the stored session's idPhone with the country code from the suspend callback,
        // which must finish before onSessionSaved runs.
        localSessionDS.insertSessionId(
            session.idPhone,
            countryCodeFromSession(albumCode)
        )
        onSessionSaved(albumCode)
    }
}
