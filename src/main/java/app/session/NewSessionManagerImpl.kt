/*
 * Rebuilds the locally stored session on the IO dispatcher: it deletes the old session, inserts
 * the converted auth entity, saves the country code and the optional album code, then registers
 * the device when a phone id exists. A failure in any of these steps skips the steps after it and
 * goes to the caller's onError. Device registration catches its own errors, so they reach create's
 * onError only if its callbacks throw.
 */
package app.session

import auth.usecases.DeleteSessionUseCase
import auth.usecases.InsertSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import auth.usecases.SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCase
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.SaveCurrentCountryCodeUseCase

/**
 * The push token and version name are fixed at construction and reused for every device
 * registration.
 */
internal class NewSessionManagerImpl(
    private val insertSessionUC: InsertSessionUseCase,
    private val saveAndroidDeviceWithCountryCodeAndPhoneIdUC: SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCase,
    private val getCustomerUserIdUC: GetCustomerUserIdUseCase,
    private val saveAlbumCodeInSessionUC: SaveAlbumCodeInSessionUseCase,
    private val saveCurrentCountryCodeUC: SaveCurrentCountryCodeUseCase,
    private val deleteSessionUC: DeleteSessionUseCase,
    private val analyticsUtils: AnalyticsUtils,
    private val firebaseToken: String,
    private val appVersionName: String,
) : SessionManager, Converter {

    override suspend fun create(
        authEntity: AuthEntity,
        sessionToken: String,
        albumCode: String?,
        trackAnalytics: Boolean,
        onError: (suspend (error: Throwable?) -> Unit)?,
    ): Unit = withContext(Dispatchers.IO) {
        try {
            // Runs before the insert, so the new session is written only after the delete has
            // returned.
            deleteSessionUC(false)
            insertSessionUC.invoke(authEntity.convert(LocalSessionInput::class))
            // The session token is the input used to save the country code.
            saveCurrentCountryCodeUC.invoke(sessionToken)
            albumCode?.let { saveAlbumCodeInSessionUC.invoke(it) }
            // Without a phone id the device is not registered and nothing is tracked
            authEntity.idPhone?.let { idPhone ->
                saveAndroidDevice(
                    sessionToken = sessionToken,
                    phoneId = idPhone,
                    onSuccess = {
                        takeIf { trackAnalytics }?.let { analyticsUtils.track("PassReset_associateCall_OK") }
                    },
                    onError = {
                        takeIf { trackAnalytics }?.let { analyticsUtils.track("PassReset_associateCall_ERROR") }
                    }
                )
                // Tracked after saveAndroidDevice returns, whether it succeeded or not. With an
                // empty push token, neither the OK nor the ERROR event fires, but this one still
                // does.
                takeIf { trackAnalytics }?.let { analyticsUtils.track("PassReset_api_done_Associate") }
            }
        } catch (exception: Throwable) {
            exception.printStackTrace()
            onError?.invoke(exception)
        }
    }

    /**
     * Reports its outcome only through the callbacks and never throws, unless a callback itself
     * throws.
     */
    private suspend fun saveAndroidDevice(
        sessionToken: String,
        phoneId: String,
        onSuccess: (suspend () -> Unit)?,
        onError: (suspend () -> Unit)?,
    ) {
        try {
            // Nothing to register without a push token
            if (firebaseToken.isEmpty()) return
            // The customer user id is fetched inside the try, so if that lookup fails, onError
            // runs.
            saveAndroidDeviceWithCountryCodeAndPhoneIdUC.invoke(
                sessionToken,
                phoneId,
                fieldsInput = mapOf(
                    "device_token" to firebaseToken,
                    "version" to appVersionName,
                    "id_custom_user" to getCustomerUserIdUC.invoke()
                )
            )
            onSuccess?.invoke()
        } catch (e: Throwable) {
            onError?.invoke()
            e.printStackTrace()
        }
    }
}
