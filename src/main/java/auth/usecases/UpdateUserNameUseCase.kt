/*
 * Accepts a non-null name only; invoke suspends and returns nothing.
 */
package auth.usecases

/** Stores the session user's name. */
interface UpdateUserNameUseCase {
    suspend operator fun invoke(name: String)
}
