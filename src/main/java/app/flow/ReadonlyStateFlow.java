/*
 * Flow that also exposes a current value through getValue.
 */
package app.flow;

public interface ReadonlyStateFlow<T> extends ReadableFlow<T> {

    T getValue();
}
