/*
 * Collector that fails on every emit by throwing its stored abortCause, which
 * FlowExceptions.throwStored also rethrows.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class ThrowingCollector implements FlowCollector<Object> {

    @Override
    public Object emit(
            Object obj,
            @NotNull Continuation<? super Unit> continuation
    ) {
        try {
            // If abortCause was never assigned, throwing null raises a NullPointerException
            // instead.
            throw this.abortCause;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @NotNull
    public Throwable abortCause;
}
