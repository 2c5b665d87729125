/*
 * A single suspending invoke takes the code and returns nothing.
 */
package auth.usecases

/** Stores the session's access code. */
interface PasswordRepository {
    suspend operator fun invoke(ac: String)
}
