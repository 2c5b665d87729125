/*
 * Java functional interface; Kotlin callers can pass a lambda for it through SAM conversion.
 */
package app.usecase;

/**
 * Single-method callback that clears stored state, with no arguments and no result.
 */
public interface ClearAction {
    void invoke();
}
