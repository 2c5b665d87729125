/*
 * Holds one style id, a fixed integer literal in a reassignable static field.
 */
package app.resources2;

public final class StyleIds {
    public static int styleFirst = 2131820547;
}
