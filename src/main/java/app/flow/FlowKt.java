/*
 * Static facade whose methods each forward to a helper class. Read-only views go to ReadonlyFlows,
 * channel draining to ChannelFlows, buffering to FlowBuffers, first and last to FlowTerminals,
 * building to FlowBuilders, context switching to FlowContextOps, and rethrowing a stored failure
 * to FlowExceptions. No state is kept here.
 */
package app.flow;

import kotlinx.coroutines.channels.ReceiveChannel;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class FlowKt {

    @NotNull
    public static final <T> ReadableFlow<T> asStateFlow(
            @NotNull MutableFlowCollector<T> flow
    ) {
        // Wraps the collector in a ContextFlow with a null scope, so the returned object offers
        // collect but no emit or tryEmit.
        return ReadonlyFlows.readonlyStateFlow(flow);
    }

    @NotNull
    public static final <T> ReadonlyStateFlow<T> asSharedFlow(
            @NotNull MutableStateFlow<T> flow
    ) {
        // Wraps the state flow in a ContextStateFlow with a null scope; the result exposes
        // getValue and collect but not setValue.
        return ReadonlyFlows.readonlySharedFlow(flow);
    }

    public static final <T> Object emitAll(
            @NotNull FlowCollector<? super T> collector,
            @NotNull ReceiveChannel<? extends T> receiveChannel,
            @NotNull Continuation<? super Unit> continuation
    ) {
        return ChannelFlows.emitAll(collector, receiveChannel, continuation);
    }

    public static final void rethrowStored(@NotNull FlowCollector<?> collector) {
        // Throws the abortCause when the collector is a ThrowingCollector; otherwise does nothing.
        FlowExceptions.throwStored(collector);
    }

    @NotNull
    public static final <T> Flow<T> buffer(@NotNull Flow<? extends T> flow) {
        return FlowBuffers.buffer(flow);
    }

    public static final <T> Object first(
            @NotNull Flow<? extends T> flow,
            @NotNull Continuation<? super T> continuation
    ) {
        return FlowTerminals.first(flow, continuation);
    }

    public static final <T> Object last(
            @NotNull Flow<? extends T> flow,
            @NotNull Continuation<? super T> continuation
    ) {
        return FlowTerminals.last(flow, continuation);
    }

    @NotNull
    public static final <T> Flow<T> flowBuilder(
            @NotNull Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ?
                    > block
    ) {
        return FlowBuilders.flow(block);
    }

    @NotNull
    public static final <T> Flow<T> flowOn(
            @NotNull Flow<? extends T> flow,
            @NotNull CoroutineContext coroutineContext
    ) {
        return FlowContextOps.flowOn(flow, coroutineContext);
    }
}
