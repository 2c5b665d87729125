/*
 * Kotlin suspend check on a URI string that produces a Boolean result.
 */
package app.ugc2;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface StringCheckQ {
   Object check(@NotNull final String uri, @NotNull final Continuation<? super Boolean> $completion);
}
