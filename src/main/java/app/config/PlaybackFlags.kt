/*
 * Declares state queries with defaults. isEnabled answers true and the other defaulted checks
 * answer false, while isVisible, isLocked, getVolume and collectMuteState must be implemented.
 */
package app.config

/**
 * The remote feature flags as the app reads them.
 */
interface PlaybackFlags {

    fun isEnabled(): Boolean = true
    fun isPlaying(): Boolean = false
    fun isPaused(): Boolean = false

    fun isVisible(): Boolean
    fun isLocked(): Boolean
    fun isConnected(): Boolean = false
    fun getVolume(): Int
    fun isReady(): Boolean = false

    suspend fun collectMuteState(block: (Boolean) -> Unit)
}
