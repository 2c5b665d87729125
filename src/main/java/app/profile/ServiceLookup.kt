/*
 * Operator invoke, so the instance is called like a function with three nullable Ints.
 */
package app.profile

/** Stores the user's notification switches (1 on, 0 off, null unchanged). */
interface ServiceLookup {
    suspend operator fun invoke(likes: Int?, comments: Int?, photos: Int?)
}
