/*
 * Lazily produced value: getValue returns it, and isInitialized reports whether it exists yet.
 */
package app.kotlin.core;

public interface LazyValue<T> {

    T getValue();

    boolean isInitialized();
}
