/*
 * Flow backed by a stored suspending block, which runSafely invokes with the collector as its
 * first argument.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SafeFlow<T> extends AbstractSafeFlow<T> {

    @NotNull
    public final Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public SafeFlow(@NotNull Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> function2) {
        // Unchecked cast that narrows the wildcard types so that invoke can take a collector and a
        // continuation.
        this.block = (Function2<FlowCollector<? super T>, Continuation<? super Unit>, Object>) function2;
    }

    @Override
    public Object runSafely(@NotNull FlowCollector<? super T> receiver, @NotNull Continuation<? super Unit> continuation) {
        Object result = this.block.invoke(receiver, continuation);
        // The suspension marker is passed up untouched so the caller suspends. Any other result,
        // such as a value the block returned, is replaced by Unit.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
