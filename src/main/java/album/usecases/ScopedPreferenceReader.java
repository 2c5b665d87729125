/*
 * Reads the preference at a given scope and key as the requested type and returns it through the
 * Continuation.
 */
package album.usecases;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KClass;

import kotlin.coroutines.Continuation;

public interface ScopedPreferenceReader {
    <T> Object read(
        @NotNull String scope,
        @NotNull String key,
        @NotNull KClass<T> type,
        @NotNull Continuation<? super T> continuation
    );
}
