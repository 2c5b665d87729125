package album.usecases;

import org.jetbrains.annotations.NotNull;

import types.TypeRef;

import async.ResultCallback;

public interface PreferenceReader {
    <T> Object read(@NotNull TypeRef<T> typeClass, @NotNull ResultCallback<? super T> continuation);
}
