/*
 * Stores a string value under a scope and key and reports a Boolean result through the
 * Continuation.
 */
package album.usecases;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface PreferenceWriter {
    Object write(@NotNull String scope, @NotNull String key, @NotNull String value,
            @NotNull Continuation<? super Boolean> continuation);
}
