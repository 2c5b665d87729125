package com.bravatec.android.lib.base.extensions

/**
 * Runs block only when value is null; a non-null value returns from isNull early.
 */
fun <T> isNull(value: T?, block: () -> Unit) {
    value?.let { return } ?: block()
}

/**
 * Check if all the params are not null and make a called to the lambda
 * param pass to the method
 */
inline fun <T : Any> multiLet(vararg params: T?, safeParams: (params: List<T>) -> Unit): Unit? {
    // A single null param skips the lambda and returns null; an empty vararg runs it with an empty
    // list.
    if (params.any { it == null }) return null
    safeParams(params.filterNotNull())
    return Unit
}

/**
 * Check if all the params are not null and make a called to the lambda
 * param pass to the method
 */
suspend fun <T : Any> suspendMultiLet(vararg params: T?, safeParams: suspend (params: List<T>) -> Unit): Unit? {
    if (params.any { it == null }) return null
    safeParams(params.filterNotNull())
    return Unit
}

/**
 * fun add directly an element to a pre existing list
 */
fun <T> T.addTo(list: MutableList<T>) {
    list.add(this)
}

/**
 * Add a full list to a pre existing list
 */
fun <T> List<T>.addTo(list: MutableList<T>) {
    list.addAll(this)
}

/**
 * Add to a pre existing list the items of another list that no item of it matches by the predicate
 */
fun <T> MutableList<T>.addNonExistingItems(list: Collection<T>, predicate: (T, T) -> Boolean) {
    // Items added here are matched against later items too, so duplicates within list are added
    // once.
    list.forEach { itemToAdd ->
        if (!this.any { item ->
                predicate(itemToAdd, item)
            }) {
            this.add(itemToAdd)
        }
    }
}
