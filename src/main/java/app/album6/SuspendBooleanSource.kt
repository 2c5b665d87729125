/*
 * A single suspending check, so callers need a coroutine.
 */
package app.album6

/** A yes/no answer worked out in a coroutine. */
interface SuspendBooleanSource {
    suspend fun isEnabled(): Boolean
}
