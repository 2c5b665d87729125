/*
 * Adapts the remote config manager to PlaybackFlags: each Boolean override returns one manager
 * flag, getVolume returns the photo resolution value with a fallback, and collectMuteState hands
 * the defaults map and the caller's callback to the manager's fetch.
 */
package app.config

import app.remoteconfig.RemoteConfigManager

class RemoteConfigProvider(
    private val remoteConfigManager: RemoteConfigManager
) : PlaybackFlags {

    // Default remote config values, built once per instance
    private val defaults: Map<String, Any> = mapOf(
        "list_as_first_album_tab" to false,
        "photo_mpx_resolution" to 7,
        "is_ugc_control_enabled" to true,
        "has_home_container_persistence" to true,
        "has_user_container_persistence" to false,
    )

    override fun isEnabled(): Boolean {
        return remoteConfigManager.isHomeContainerPersistenceEnabled()
    }

    override fun isPlaying(): Boolean {
        return remoteConfigManager.isUgcControlEnabled()
    }

    override fun getVolume(): Int {
        // Example: a remote value of 12 returns 12, while 0 or -3 returns 7, the same value that
        // defaults holds for this key.
        val newVolume = remoteConfigManager.getPhotoMpxResolution()
        // Non-positive remote values fall back to the default
        return if (newVolume > 0) newVolume else 7
    }

    override fun isVisible(): Boolean {
        return remoteConfigManager.isListAsFirstAlbumTab()
    }

    override fun isLocked(): Boolean {
        return remoteConfigManager.isUserContainerPersistenceEnabled()
    }

    override suspend fun collectMuteState(callback: (Boolean)->Unit) {
        remoteConfigManager.fetchRemoteConfig(
            defaults,
            callback
        )
    }
}
