// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served here).
// It holds the defaults the app sets and answers them; there is no Remote Config server, so a
// fetch always fails and the defaults stay in force.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {

    private val defaults = mutableMapOf<String, Any>()

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void?> {
        synchronized(this.defaults) { this.defaults.putAll(defaults) }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> = Tasks.forResult(null)

    /** No server can be reached: the fetch fails and nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forException(IOException("Remote Config server not available"))

    /**
     * A string is true only as "true", in any case; Firebase also takes "1" and "yes".
     */
    fun getBoolean(key: String): Boolean = when (val v = value(key)) {
        is Boolean -> v
        is String -> v.toBoolean()
        else -> false
    }

    fun getLong(key: String): Long = when (val v = value(key)) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: 0L
        else -> 0L
    }

    private fun value(key: String): Any? = synchronized(defaults) { defaults[key] }

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        /**
         * Works without an initialized FirebaseApp, unlike Firebase.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
