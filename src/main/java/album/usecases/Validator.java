package album.usecases;

import org.jetbrains.annotations.NotNull;

import async.ResultCallback;

public interface Validator {
    /**
     * The callback reports as a Boolean whether value is accepted.
     */
    Object validate(@NotNull String value, @NotNull ResultCallback<? super Boolean> continuation);
}
