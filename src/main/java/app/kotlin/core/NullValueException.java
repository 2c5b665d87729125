/*
 * Subclass of NullPointerException, so existing NullPointerException handlers also catch it.
 */
package app.kotlin.core;

public class NullValueException extends NullPointerException {

    public NullValueException(String message) {
        super(message);
    }

    public NullValueException() {
    }
}
