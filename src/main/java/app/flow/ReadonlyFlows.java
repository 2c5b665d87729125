/*
 * Builds read-only views with a null scope element. Each view forwards reads to the given flow, so
 * later writes through that flow stay visible.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;

public final class ReadonlyFlows {

    @NotNull
    public static final <T> ReadableFlow<T> readonlyStateFlow(
            @NotNull MutableFlowCollector<T> flow
    ) {
        return new ContextFlow(flow, null);
    }

    @NotNull
    public static final <T> ReadonlyStateFlow<T> readonlySharedFlow(
            @NotNull MutableStateFlow<T> flow
    ) {
        return new ContextStateFlow(flow, null);
    }
}
