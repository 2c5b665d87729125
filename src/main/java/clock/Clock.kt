package clock

/** The time source of the session code, so the token lifetime check can be given another clock. */
interface Clock {
    /** Milliseconds since the epoch. */
    fun currentTimeMillis(): Long
}
