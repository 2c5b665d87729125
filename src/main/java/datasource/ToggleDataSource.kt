/*
 * A contract for reading and writing a single boolean flag.
 */
package datasource

/**
 * An on/off flag kept for the life of the process.
 */
interface ToggleDataSource {
    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)
}
