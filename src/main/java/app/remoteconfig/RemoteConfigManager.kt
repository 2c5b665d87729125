/*
 * The five flag reads answer at once; only fetchRemoteConfig suspends, and its result reaches the
 * caller through onLoaded, not a return value.
 */
package app.remoteconfig

/**
 * Remote feature flags: the typed reads of the flag keys and the fetch that loads them.
 */
interface RemoteConfigManager {
    fun isHomeContainerPersistenceEnabled(): Boolean
    fun isUserContainerPersistenceEnabled(): Boolean
    fun isUgcControlEnabled(): Boolean
    /**
     * The only numeric flag; the rest are Boolean.
     */
    fun getPhotoMpxResolution(): Int
    fun isListAsFirstAlbumTab(): Boolean

    /**
     * Sets [remoteConfigDefaults] as the local defaults, then fetches and activates the remote
     * values; [onLoaded] gets whether the fetch succeeded.
     */
    suspend fun fetchRemoteConfig(remoteConfigDefaults: Map<String, Any>, onLoaded: (Boolean) -> Unit)
}
