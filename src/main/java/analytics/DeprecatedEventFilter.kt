/*
 * Keeps process-wide lists of analytics events to drop and of parameters to strip per event,
 * loaded from a remote settings JSON. enable() turns filtering on and loads the lists, and
 * loadConfig() can reload them later. removeDeprecatedEvents and removeDeprecatedParams then edit
 * the caller's collections in place. Each method opens with a CrashGuard.isTracked check and hands
 * caught throwables to CrashGuard.
 */
package analytics

import app.crash.CrashGuard
import config.FeatureFlags
import events.AnalyticsEvent
import json.JsonObject
import settings.RemoteConfigStore
import settings.toStringList

object DeprecatedEventFilter {

    /**
     * An event that is still sent but loses the listed parameter keys; deprecateParams is var so
     * loadConfig can fill it after construction.
     */
    class DeprecatedEvent(
        val eventName: String,
        var deprecateParams: List<String>
    )

    /**
     * Until enable() sets this, both remove methods return without touching their input.
     */
    private var enabled = false
    private val deprecatedEvents: MutableList<DeprecatedEvent> = mutableListOf()
    /**
     * Names of events flagged is_deprecated_event; these are removed whole rather than stripped.
     */
    private val deprecatedEventNames: MutableSet<String> = mutableSetOf()

    /**
     * Enables the filter and loads the deprecated events and params from the fetched settings.
     * */
    @JvmStatic
    fun enable() {
        if (CrashGuard.isTracked(DeprecatedEventFilter::class.java)) return
        try {
            // Set before loading, so filtering stays on even if loadConfig fails.
            enabled = true
            loadConfig()
        } catch (e: Throwable) {
            CrashGuard.catchAndCrash(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedParams(parameters: MutableMap<String, String>, eventName: String) {
        if (CrashGuard.isTracked(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return

            // The keys are copied so removing entries from the map doesn't disturb this loop.
            val keys = parameters.keys.toList()

            // Iterates a copy of the list. Example: an entry for purchase with [coupon] turns
            // parameters {coupon, value} into {value}.
            for (deprecatedEvent in ArrayList(deprecatedEvents)) {
                if (deprecatedEvent.eventName != eventName) continue

                for (key in keys) {
                    if (key in deprecatedEvent.deprecateParams) {
                        parameters.remove(key)
                    }
                }
            }
        } catch (e: Throwable) {
            CrashGuard.catchAndCrash(e, DeprecatedEventFilter::class.java)
        }
    }

    @JvmStatic
    fun removeDeprecatedEvents(events: MutableList<AnalyticsEvent>) {
        if (CrashGuard.isTracked(DeprecatedEventFilter::class.java)) return
        try {
            if (!enabled) return

            val iterator = events.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                // Only whole-event deprecations apply here; an event with just deprecated params
                // is kept.
                if (event.name in deprecatedEventNames) {
                    iterator.remove()
                }
            }
        } catch (e: Throwable) {
            CrashGuard.catchAndCrash(e, DeprecatedEventFilter::class.java)
        }
    }

    @Synchronized
    fun loadConfig() {
        if (CrashGuard.isTracked(this)) return
        try {
            // When nothing is stored, this returns early and the current lists stay as they are.
            val response = RemoteConfigStore.find(FeatureFlags.remoteConfigKey(), false)
                ?: return

            val remoteConfigJson = response.settingsJson

            if (!remoteConfigJson.isNullOrEmpty()) {
                val settingsJson = JsonObject(remoteConfigJson)
                // Cleared only after parsing succeeds, so malformed JSON keeps the old lists.
                deprecatedEvents.clear()
                deprecatedEventNames.clear()

                settingsJson.keys().forEach { eventName ->
                    val eventJson = settingsJson.getJsonObject(eventName)
                    if (eventJson != null) {

                        // Compared with true so a missing flag counts as not deprecated. Example:
                        // {old:{is_deprecated_event:true}, buy:{deprecated_param:[a]}} gives names
                        // {old} and an entry buy→[a].
                        if (eventJson.getBoolean("is_deprecated_event") == true) {
                            deprecatedEventNames.add(eventName)
                        } else {
                            val deprecatedParams = eventJson.getJsonArray("deprecated_param")

                            deprecatedEvents.add(DeprecatedEvent(
                                eventName = eventName,
                                deprecateParams = ArrayList(),
                            ).apply {
                                // Without a deprecated_param array the entry keeps its empty list
                                // and strips nothing.
                                if (deprecatedParams != null) {
                                    this.deprecateParams = deprecatedParams.toStringList()
                                }
                            })
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // malformed settings are ignored
        } catch (e: Throwable) {
            CrashGuard.catchAndCrash(e, this)
        }
    }
}
