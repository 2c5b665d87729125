/*
 * Suspends, returns nothing, and accepts a comparator for any supertype of the element type.
 */
package app.guest3

/** Sorts [list] in place by [comparator], reversed when [reverse] is set. */
interface SortGuestsUseCase {
    suspend fun <T> execute(list: MutableList<T>, reverse: Boolean, comparator: Comparator<in T>)
}
