package com.bravatec.android.lib.android.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

public fun LiveData<String>.isNullOrBlank(): Boolean =
    value.isNullOrBlank()

/**
 * Generates an [androidx.lifecycle.Observer] implementation using [sources] that will trigger [action] anytime a source is updated.
 * For example, it can be used to create a source updater function to combine other [LiveData] together.
 */
public fun <T> MediatorLiveData<T>.monitor(
    vararg sources: LiveData<*>,
    action: () -> T
): MediatorLiveData<T> {
    // Each source change recomputes action() and stores the result. A source that was already
    // added with another observer makes addSource throw.
    sources.forEach { source ->
        addSource(source) {
            value = action()
        }
    }

    return this
}
