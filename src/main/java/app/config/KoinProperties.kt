package app.config

/**
 * Koin properties set at start. No definition reads a property, so there are none.
 */
fun koinProperties(): Map<String, Any> = emptyMap()
