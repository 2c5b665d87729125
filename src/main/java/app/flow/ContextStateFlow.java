/*
 * Read-only wrapper around a ReadonlyStateFlow. collect and getValue both forward to the wrapped
 * source, so every read sees the source's current value. withContext goes through
 * StateFlowKt.buffered, which can return this wrapper unchanged. The scope element is kept in a
 * public field and is not read here.
 */
package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.internal.FusibleFlow;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import scopes.ScopeElement;

public final class ContextStateFlow<T> implements ReadonlyStateFlow<T>, Flow<T>, FusibleFlow<T> {
    public final ScopeElement context;
    public final ReadonlyStateFlow<T> source;

    public ContextStateFlow(
            @NotNull ReadonlyStateFlow<? extends T> flow,
            ScopeElement flowScope
    ) {
        context = flowScope;
        source = (ReadonlyStateFlow<T>) flow;
    }

    @Override
    public Object collect(
            @NotNull FlowCollector flowCollector,
            @NotNull Continuation continuation
    ) {
        return source.collect(flowCollector, continuation);
    }

    @Override
    @NotNull
    public Flow<T> withContext(
            @NotNull CoroutineContext coroutineContext,
            int i,
            @NotNull BufferOverflow policy
    ) {
        // For example, a capacity of 1 with DROP_OLDEST gives back this same object, while a
        // capacity of 5 is fused.
        return StateFlowKt.buffered(this, coroutineContext, i, policy);
    }

    @Override
    public final T getValue() {
        return source.getValue();
    }
}
