package config

import app.config.PlaybackFlags

/** The app's flavour settings the home screen reads. */
class AppSettings(private val flags: PlaybackFlags) {
    /** Whether the empty and offline states show their image: all but the guests-only flavour. */
    fun isEnabled(): Boolean = !flags.isPaused()
}
