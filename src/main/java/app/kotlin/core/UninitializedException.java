/*
 * Final unchecked exception, created with or without a message.
 */
package app.kotlin.core;

public final class UninitializedException extends RuntimeException {

    public UninitializedException(String message) {
        super(message);
    }

    public UninitializedException() {
    }
}
