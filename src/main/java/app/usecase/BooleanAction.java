/*
 * Single-method callback that runs work with no arguments and reports a boolean.
 */
package app.usecase;

public interface BooleanAction {
    boolean invoke();
}
