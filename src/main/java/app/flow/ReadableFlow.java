/*
 * Flow subtype that re-declares collect and adds nothing else; the read-only wrappers implement
 * it.
 */
package app.flow;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface ReadableFlow<T> extends Flow<T> {

    @Override
    Object collect(@NotNull FlowCollector<? super T> flowCollector, @NotNull Continuation<? super Unit> continuation);
}
