package app.usecase;

/**
 * Single-method callback that clears a state, with no arguments and no result.
 */
public interface ClearAction {
    void invoke();
}
