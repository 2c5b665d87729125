/*
 * Suspend operator invoke, so an instance is called like a function.
 */
package app.zalsato

/** Whether guests may share the current album's media. */
interface CanShareMediaUseCase {
    suspend operator fun invoke(): Boolean
}
