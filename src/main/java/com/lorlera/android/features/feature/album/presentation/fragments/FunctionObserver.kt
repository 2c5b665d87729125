/*
 * Adapts a function to a LiveData Observer and exposes that function as its delegate, so two
 * wrappers around the same function compare equal.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the same delegate that equals compares, so observers that are equal also share a hash
     * code.
     */
    override fun hashCode(): Int =
        getFunctionDelegate().hashCode()

    override fun onChanged(value: T) {
        function(value)
    }
}
