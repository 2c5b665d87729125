/*
 * Reads a stored preference by its type alone and delivers the value through the Continuation.
 */
package album.usecases;

import org.jetbrains.annotations.NotNull;

import kotlin.reflect.KClass;

import kotlin.coroutines.Continuation;

public interface PreferenceReader {
    <T> Object read(@NotNull KClass<T> typeClass, @NotNull Continuation<? super T> continuation);
}
