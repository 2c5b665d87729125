/*
 * Single-method callback that runs work with no arguments and no result.
 */
package app.usecase;

public interface Action {
    void invoke();
}
