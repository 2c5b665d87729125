/*
 * The flag defaults to false, so a plain call keeps the per-country phone ids.
 */
package auth.usecases

/** Ends the session; clearSessionIds also forgets the phone ids kept per country. */
interface DeleteSessionUseCase {
    suspend operator fun invoke(clearSessionIds: Boolean = false)
}
