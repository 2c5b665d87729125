/*
 * value differs from the constant's name; for example, APP_INFO's value is app_info.
 */
package app.preferences

/** The preference files the app keeps its own values in, by role. */
enum class PreferencesName(val value: String) {
    ANALYTICS("analytics"),
    APP_INFO("app_info"),
    SESSION("session"),
    USAGE("usage"),
}
