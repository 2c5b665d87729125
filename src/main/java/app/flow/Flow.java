/*
 * Core stream contract: collect pushes values into the given collector and takes a continuation so
 * the call can suspend.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface Flow<T> {

    Object collect(
            @NotNull FlowCollector<? super T> flowCollector,
            @NotNull Continuation<? super Unit> continuation
    );
}
