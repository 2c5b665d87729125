/*
 * Nullable result: a missing date comes back as null.
 */
package app.zalsato

/** The current album's wedding date. */
interface GetWeddingDateFromSessionUseCase {
    suspend operator fun invoke(): String?
}
