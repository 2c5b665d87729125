/*
 * The production Clock. System.currentTimeMillis can jump when the device's time setting changes.
 */
package clock

/** The device's wall clock. */
class ClockImpl : Clock {
    override fun currentTimeMillis(): Long = System.currentTimeMillis()
}
