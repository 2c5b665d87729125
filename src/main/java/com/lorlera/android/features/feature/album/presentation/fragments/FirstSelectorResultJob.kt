/*
 * Runs a suspending block once with the given Boolean, in the caller's coroutine.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

internal object FirstSelectorResultJob {

    suspend fun invokeBoolean(
        param: Boolean,
        block: suspend (Boolean) -> Unit
    ) {
        block(param)
    }
}
