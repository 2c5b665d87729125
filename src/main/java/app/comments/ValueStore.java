package app.comments;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a value addressed by two keys; kClass fixes the type T.
 */
public interface ValueStore {
    <T> Object readValue(@NotNull String key, @NotNull String key2, @NotNull fq.b_2<T> kClass, @NotNull pp.a_2<? super T> continuation);
}
