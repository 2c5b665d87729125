/*
 * Thin Java wrappers over the Kotlin standard library: one attaches a suppressed exception to
 * another, the other renders a throwable's stack trace as a string.
 */
package app.kotlin.core;

import org.jetbrains.annotations.NotNull;

public final class ThrowableUtils {

    public static void addSuppressedException(
            @NotNull Throwable throwable,
            @NotNull Throwable suppressed
    ) {
        kotlin.ExceptionsKt.addSuppressed(throwable, suppressed);
    }

    @NotNull
    public static String stackTraceText(@NotNull Throwable throwable) {
        return kotlin.ExceptionsKt.stackTraceToString(throwable);
    }
}
