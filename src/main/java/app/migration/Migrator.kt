/*
 * Synchronous, not suspending, so it runs on the caller's thread until done.
 */
package app.migration

/**
 * Moves data an older app version stored into the current layout.
 */
interface Migrator {
    fun migrate()
}
