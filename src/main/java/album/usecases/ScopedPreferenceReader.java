package album.usecases;

import org.jetbrains.annotations.NotNull;

import types.TypeRef;

import async.ResultCallback;

public interface ScopedPreferenceReader {
    <T> Object read(
        @NotNull String scope,
        @NotNull String key,
        @NotNull TypeRef<T> type,
        @NotNull ResultCallback<? super T> continuation
    );
}
