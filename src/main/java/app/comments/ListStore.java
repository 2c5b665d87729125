package app.comments;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a list under key; kClass fixes the element type T.
 */
public interface ListStore {
    <T> Object readList(@NotNull String key, @NotNull fq.b_2<T> kClass, @NotNull pp.a_2<? super List<? extends T>> continuation);
}
