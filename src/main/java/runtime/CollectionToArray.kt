/*
 * Copies a collection's elements into an array while coping with a collection whose iterator
 * yields more or fewer elements than size reported. Both toArray overloads first size the array
 * from size. They grow it with expandedCapacity when the iterator keeps going, and trim or
 * terminate it when the iterator stops early.
 */
package runtime

/**
 * A single shared zero-length array, returned for empty collections so no new array is allocated.
 */
private val EmptyArray = arrayOfNulls<Any?>(0)

/**
 * Returns the next buffer size, about one and a half times [current].
 *
 * When that size overflows, the largest allowed size is used instead; if the buffer is
 * already that large, [OutOfMemoryError] is thrown.
 */
internal fun expandedCapacity(current: Int): Int {
    // For example, 10 gives (31 ushr 1) = 15. ushr reads an overflowed product as unsigned, so
    // 1_000_000_000 still gives 1_500_000_000. Near Int.MAX_VALUE the result drops to current or
    // below, and the fallback branch takes over.
    var newCapacity = (current * 3 + 1) ushr 1
    if (newCapacity <= current) {
        newCapacity = Int.MAX_VALUE - 2
        if (current >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
    }
    return newCapacity
}

internal fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) return EmptyArray

    val iterator = collection.iterator()
    val result = if (iterator.hasNext()) {
        var resultArray = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            // Invariant: i < resultArray.size
            resultArray[i++] = iterator.next()
            if (i >= resultArray.size) {
                if (!iterator.hasNext()) break
                // The iterator produced more elements than size predicted, so the array grows and
                // filling continues.
                resultArray = resultArray.copyOf(expandedCapacity(i))
                continue
            }
            if (!iterator.hasNext()) {
                // The iterator ended early, so the array is cut down to the i elements actually
                // written.
                resultArray = resultArray.copyOf(i)
                break
            }
        }
        resultArray
    } else EmptyArray

    return result
}

/**
 * Uses the caller's array when it is large enough. Otherwise it creates a new array of the same
 * component type through reflection, so the result keeps the caller's element type.
 */
internal fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    var result = array
    if (size == 0) {
        // For an empty collection, the caller's array is returned with slot 0 set to null, marking
        // where the data ends.
        if (result.size > 0) result[0] = null
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            var resultArray = if (size <= array.size) array else
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            var i = 0
            while (true) {
                // Invariant: i < resultArray.size
                resultArray[i++] = iterator.next()
                if (i >= resultArray.size) {
                    if (!iterator.hasNext()) break
                    resultArray = resultArray.copyOf(expandedCapacity(i))
                    continue
                }
                if (!iterator.hasNext()) {
                    // When the caller's array was reused, a null after the last element marks the
                    // end instead of trimming, so the caller gets their own array back.
                    if (resultArray === array) {
                        resultArray[i] = null
                    } else {
                        resultArray = resultArray.copyOf(i)
                    }
                    break
                }
            }
            result = resultArray
        } else {
            if (result.size > 0) result[0] = null
        }
    }

    return result
}
