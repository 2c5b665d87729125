/*
 * Rethrows the failure stored in a ThrowingCollector; for any other collector the call returns
 * without effect.
 */
package app.flow;

import org.jetbrains.annotations.NotNull;

public final class FlowExceptions {

    public static final void throwStored(@NotNull
                                      FlowCollector<?> collector) {
        try {
            if (collector instanceof ThrowingCollector) {
                throw ((ThrowingCollector) collector).abortCause;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns. Its RuntimeException return type only lets this line end
            // in throw, so checked causes leave without being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
