package remoteconfig

import app.remoteconfig.RemoteConfigManager
import logging.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit

class RemoteConfigRepository(
    private val remoteConfig: FirebaseRemoteConfig,
    private val playServicesAvailable: Boolean
) : RemoteConfigManager {

    // Minimum fetch interval in seconds
    private val cacheExpirySeconds: Long = TimeUnit.MINUTES.toSeconds(200)

    // Timeout for fetch operations in seconds
    private val fetchTimeoutSeconds: Long = 10

    // Retrieves a Boolean flag from Remote Config by key
    fun getBooleanFlag(key: String): Boolean {
        return FirebaseRemoteConfig.getInstance().getBoolean(key)
    }

    // Retrieves an Int flag from Remote Config by key
    fun getIntFlag(key: String): Int {
        // The Long is truncated to Int, so values outside the Int range wrap.
        return FirebaseRemoteConfig.getInstance().getLong(key).toInt()
    }

    // Gets the value for the has_home_container_persistence flag
    override fun isHomeContainerPersistenceEnabled(): Boolean {
        return getBooleanFlag("has_home_container_persistence")
    }

    // Gets the value for the has_user_container_persistence flag
    override fun isUserContainerPersistenceEnabled(): Boolean {
        return getBooleanFlag("has_user_container_persistence")
    }

    // Gets the value for the is_ugc_control_enabled flag
    override fun isUgcControlEnabled(): Boolean {
        return getBooleanFlag("is_ugc_control_enabled")
    }

    // Gets the value for the photo MPX resolution flag
    override fun getPhotoMpxResolution(): Int {
        return getIntFlag("photo_mpx_resolution")
    }

    // Gets the value for the list_as_first_album_tab flag
    override fun isListAsFirstAlbumTab(): Boolean {
        return getBooleanFlag("list_as_first_album_tab")
    }

    // Sets the defaults and settings, then fetches and activates the Remote Config values
    override suspend fun fetchRemoteConfig(
        remoteConfigDefaults: Map<String, Any>,
        onLoaded: (Boolean) -> Unit
    ) {

        // Without Play Services no defaults are set, and callers get false straight away.
        if (!playServicesAvailable) {
            Logger.tag(RemoteConfigRepository::class.simpleName).log("Google Play Services not available")
            onLoaded(false)
            return
        }

        try {
            // Each step starts only when the previous one completes. addOnCompleteListener also
            // fires on failure, so a failed step does not stop the chain.
            remoteConfig.setDefaultsAsync(remoteConfigDefaults).addOnCompleteListener {
                remoteConfig.setConfigSettingsAsync(
                    FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(cacheExpirySeconds)
                        .setFetchTimeoutInSeconds(fetchTimeoutSeconds)
                        .build()
                ).addOnCompleteListener {
                    remoteConfig.fetchAndActivate().addOnCompleteListener {
                        Logger.tag(RemoteConfigRepository::class.simpleName).log("Fetch ${if (it.isSuccessful) "OK" else "Failed"}")
                        // Only the outcome of fetchAndActivate is reported. Failures of the
                        // earlier steps are not passed on separately.
                        onLoaded(it.isSuccessful)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger.tag(RemoteConfigRepository::class.simpleName).log("Fetch $e")
            onLoaded(false)
        }
    }
}
