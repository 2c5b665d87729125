/*
 * Static, non-final int field holding a drawable resource id literal.
 */
package app.ids;

public final class DrawableIds {
    public static int drawablePlaceholder = 2131230919;
}
