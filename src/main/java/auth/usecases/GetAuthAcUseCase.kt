/*
 * The result is nullable, so callers must handle the case of no code.
 */
package auth.usecases

/** The session's access code, fetched again when the stored one has run out. */
interface GetAuthAcUseCase {
    suspend operator fun invoke(): String?
}
