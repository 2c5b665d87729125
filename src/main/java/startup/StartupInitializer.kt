/*
 * Hands startup work to the migrator; initialize does nothing else.
 */
package startup

import app.migration.Migrator

/**
 * Work the application runs once per process start, after dependency injection is up: the
 * migration of data stored by app versions before 4.0 (it does nothing once done).
 */
class StartupInitializer(private val migrator: Migrator) {

    fun initialize() {
        // Runs on the thread that calls initialize.
        migrator.migrate()
    }
}
