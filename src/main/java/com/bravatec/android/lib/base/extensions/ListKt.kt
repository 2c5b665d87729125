/*
 * Returns a copy of the list in which the first element equal to the given one is replaced, or the
 * element is appended if none is equal.
 */
package com.bravatec.android.lib.base.extensions

fun <E> List<E>.addOrUpdate(element: E): List<E> = this.toMutableList().also { mList ->
    mList.indexOf(element).let { index ->
        if (index > -1) {
            mList.set(index, element)
        } else {
            mList.add(element)
        }
    }
}

fun List<String>?.joinedStringBySlash() = this?.joinToString("/")
