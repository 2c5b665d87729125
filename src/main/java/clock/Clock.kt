package clock

/**
 * The current time, behind an interface so that code reading it can be given another clock.
 */
interface Clock {
    fun currentTimeMillis(): Long
}
