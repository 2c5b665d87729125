/*
 * State flow whose current value can also be replaced through setValue.
 */
package app.flow;

public interface MutableStateFlow<T> extends ReadonlyStateFlow<T>, MutableFlowCollector<T> {

    @Override
    T getValue();

    void setValue(T t);
}
