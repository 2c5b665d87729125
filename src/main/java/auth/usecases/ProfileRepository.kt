/*
 * A single suspending invoke takes the lifetime as a Long and returns nothing.
 */
package auth.usecases

/** Stores the lifetime of the session's access code. */
interface ProfileRepository {
    suspend operator fun invoke(time: Long)
}
