/*
 * Expiry arithmetic against an injected Clock; the class keeps no state of its own.
 */
package authtoken

import clock.Clock

/**
 * Decides whether the stored access code is still usable: it was saved at [isAuthValid]'s
 * savedTime (milliseconds) and the server gave it a lifetime of ttl seconds.
 */
class AuthTokenManager(private val clock: Clock) {

    /** False when either value is missing or the lifetime has run out. */
    fun isAuthValid(savedTime: Long?, ttl: Long?): Boolean {
        if (savedTime == null || ttl == null) return false
        // The comparison is strict. A code saved at 1,000,000 ms with a ttl of 60 s is valid until
        // 1,059,999 and expired from 1,060,000 on.
        return clock.currentTimeMillis() < savedTime + ttl * 1000
    }
}
