package app.comments;

import org.jetbrains.annotations.NotNull;

public interface BooleanStore {
    /**
     * Reads the flag under key; its Boolean result goes to continuation.
     */
    Object readFlag(@NotNull String key, @NotNull pp.a_2<? super Boolean> continuation);
}
