/*
 * Takes no album argument and suspends until the answer is known.
 */
package app.zalsato

/** Whether guests may download the current album's media. */
interface CanDownloadMediaUseCase {
    suspend operator fun invoke(): Boolean
}
