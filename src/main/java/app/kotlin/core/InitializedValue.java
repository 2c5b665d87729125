/*
 * LazyValue whose value is fixed at construction, so isInitialized is always true and no
 * computation is deferred.
 */
package app.kotlin.core;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class InitializedValue<T> implements LazyValue<T>, Serializable {

    public final T value;

    @Override
    public final T getValue() {
        return value;
    }

    public InitializedValue(T t) {
        value = t;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        // String.valueOf turns a null value into "null" rather than throwing.
        return String.valueOf(getValue());
    }
}
