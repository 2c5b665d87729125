/*
 * Static, non-final int field holding a layout resource id literal.
 */
package app.scanner;

public final class LayoutItemIds {
    public static int layoutItemBanner = 2131558455;
}
