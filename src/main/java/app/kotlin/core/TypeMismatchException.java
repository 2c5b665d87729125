/*
 * ClassCastException subclass, so ClassCastException handlers also catch it.
 */
package app.kotlin.core;

public class TypeMismatchException extends ClassCastException {

    public TypeMismatchException(String message) {
        super(message);
    }

    public TypeMismatchException() {
    }
}
