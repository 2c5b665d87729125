/*
 * Static, non-final int fields holding drawable resource id literals.
 */
package app.scanner;

public final class ShapeIds {
    public static int shapeCircle = 2131231034;
    public static int shapeRounded = 2131231035;
}
