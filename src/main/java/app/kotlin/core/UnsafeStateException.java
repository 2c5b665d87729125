/*
 * Unchecked exception with only the implicit no-argument constructor, so it carries no message.
 */
package app.kotlin.core;

public class UnsafeStateException extends RuntimeException {
}
