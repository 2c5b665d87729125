/*
 * Pairs a progress percent with an optional result of type T.
 */
package com.bravatec.android.lib.base.classes

class Progression<T>(
    val percent: Float,
    val result: T? = null
)
