/*
 * Read-only wrapper around another ReadableFlow. collect is passed straight to the wrapped source,
 * and withContext hands this wrapper to FlowFusion.fuse. The scope element is stored in a public
 * field, but this class does not read it.
 */
package app.flow;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.internal.FusibleFlow;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import scopes.ScopeElement;

public final class ContextFlow<T> implements ReadableFlow<T>, Flow<T>, FusibleFlow<T> {
    public final ScopeElement context;
    public final ReadableFlow<T> source;

    public ContextFlow(
            @NotNull ReadableFlow<? extends T> flow,
            ScopeElement flowScope
    ) {
        context = flowScope;
        // Unchecked cast from ReadableFlow<? extends T> to ReadableFlow<T>; this class only
        // collects from the source and never emits into it.
        source = (ReadableFlow<T>) flow;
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
        return FlowFusion.fuse(this, coroutineContext, i, policy);
    }
}
