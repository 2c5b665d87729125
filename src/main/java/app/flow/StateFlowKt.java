/*
 * Factories and helpers for state flows. MutableStateFlow builds the implementation, NONE and
 * PENDING are shared marker symbols that the getters return, and buffered decides whether a
 * read-only state flow needs fusing.
 */
package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;

import flowinternal.NullSurrogate;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.internal.Symbol;

public final class StateFlowKt {

    @NotNull
    public static final Symbol NONE = new Symbol("NONE");

    @NotNull
    public static final Symbol PENDING = new Symbol("PENDING");

    // A null initial value is stored as the null surrogate.
    @NotNull
    public static final <T> MutableStateFlow<T> MutableStateFlow(T t) {
        return (MutableStateFlow<T>) new MutableStateFlowImpl(t == null ? NullSurrogate.INSTANCE : t);
    }

    public static final Symbol getNoneSentinel() {
        return NONE;
    }

    public static final Symbol getPendingSentinel() {
        return PENDING;
    }

    // Returns the flow itself when the requested buffering would change nothing.
    @NotNull
    public static final <T> Flow<T> buffered(
            @NotNull ReadonlyStateFlow<? extends T> flow,
            @NotNull CoroutineContext coroutineContext,
            int i,
            @NotNull BufferOverflow policy
    ) {
        // True only for a capacity of 0, 1 or -2 combined with DROP_OLDEST, and in that case the
        // context argument is not applied. For example, 1 with DROP_OLDEST returns the flow
        // itself, while 1 with SUSPEND goes to FlowFusion.fuse.
        if ((i >= 0 && i < 2 || i == -2) && policy == BufferOverflow.DROP_OLDEST) {
            return (Flow<T>) flow;
        }
        return FlowFusion.fuse(flow, coroutineContext, i, policy);
    }
}
