/*
 * Supplies the coroutine dispatchers for default, IO and main work through one injectable
 * interface.
 */
package com.bravatec.android.lib.base.coroutine_dispatcher;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public interface DispatchersProvider {
    @NotNull
    CoroutineDispatcher getDefault();

    @NotNull
    CoroutineDispatcher getIo();

    @NotNull
    CoroutineDispatcher getMain();
}
