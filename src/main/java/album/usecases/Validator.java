/*
 * Checks a string value and gives a Boolean verdict through the Continuation.
 */
package album.usecases;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.Continuation;

public interface Validator {
    Object validate(@NotNull String value, @NotNull Continuation<? super Boolean> continuation);
}
