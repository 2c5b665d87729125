/*
 * Walks an array from index 0 through the standard Iterator contract.
 */
package runtime

import java.util.NoSuchElementException

/** An iterator over the elements of an array. */
internal class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    public var index: Int = 0

    public override fun hasNext(): Boolean {
        return index < array.size
    }

    public override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoing the increment keeps index at array.size after a failed call, so later
            // hasNext calls still return false.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
