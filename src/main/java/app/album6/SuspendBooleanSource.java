package app.album6;

import org.jetbrains.annotations.NotNull;

import pp.Continuation;

/**
 * Supplies a Boolean asynchronously; the value arrives through $completion.
 */
public interface SuspendBooleanSource {
   Object isEnabled(@NotNull final Continuation<? super Boolean> $completion);
}
