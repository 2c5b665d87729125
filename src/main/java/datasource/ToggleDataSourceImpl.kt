/*
 * Backs the flag with one field that is read and written directly.
 */
package datasource

/**
 * Keeps the flag in memory only, so every process starts with it off.
 */
class ToggleDataSourceImpl : ToggleDataSource {
    /**
     * Volatile, so a value set on one thread is seen by reads on any other.
     */
    @Volatile
    private var enabled = false

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
