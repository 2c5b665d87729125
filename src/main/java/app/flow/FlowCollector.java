/*
 * Receiving side of a flow: emit takes one value together with a continuation, so the call can
 * suspend.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface FlowCollector<T> {

    Object emit(
            T t,
            @NotNull Continuation<? super Unit> continuation
    );
}
