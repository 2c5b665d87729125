/*
 * Static, non-final int fields holding color resource ids as fixed literals.
 */
package app.ids;

public final class ColorIds {
    public static int colorDivider = 2131099729;
    public static int colorSecondary = 2131099738;
}
