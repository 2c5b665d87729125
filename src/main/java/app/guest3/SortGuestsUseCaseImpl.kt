/*
 * Sorts the caller's list in place on the Default dispatcher. With reverse set, the sorted list is
 * reversed, so equal elements also swap order.
 */
package app.guest3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SortGuestsUseCaseImpl: SortGuestsUseCase {

    override suspend fun <T> execute(list: MutableList<T>,
                                        reverse: Boolean,
                                        comparator: Comparator<in T>) {
        withContext(Dispatchers.Default) {
            list.sortWith(comparator)
            if (reverse) list.reverse()
        }
    }
}
