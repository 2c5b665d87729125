/*
 * DispatchersProvider that returns the standard kotlinx Dispatchers for each role, so code written
 * against the interface can be given other dispatchers, for example in tests.
 */
package com.bravatec.android.lib.base.coroutine_dispatcher;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class DispatchersProviderImpl implements DispatchersProvider {

    @Override // com.bravatec.android.lib.base.coroutine_dispatcher.DispatchersProvider
    @NotNull
    public CoroutineDispatcher getDefault() {
        return Dispatchers.getDefault();
    }

    @Override // com.bravatec.android.lib.base.coroutine_dispatcher.DispatchersProvider
    @NotNull
    public CoroutineDispatcher getIo() {
        return Dispatchers.getIO();
    }

    @Override // com.bravatec.android.lib.base.coroutine_dispatcher.DispatchersProvider
    @NotNull
    public CoroutineDispatcher getMain() {
        // Using Dispatchers.Main requires a main dispatcher module at runtime; kotlinx reports an
        // error otherwise.
        return Dispatchers.getMain();
    }
}
