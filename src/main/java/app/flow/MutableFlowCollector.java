/*
 * Flow that can also be written to: emit may suspend, while tryEmit returns a boolean and takes no
 * continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MutableFlowCollector<T> extends ReadableFlow<T>, FlowCollector<T> {

    @Override
    Object emit(
            T t,
            @NotNull Continuation<? super Unit> continuation
    );

    boolean tryEmit(T t);
}
