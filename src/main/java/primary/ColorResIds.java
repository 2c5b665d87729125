/*
 * Four public static int fields, not final, so any code may reassign them.
 */
package primary;

public final class ColorResIds {
    public static int colorId1 = 2131099719;

    public static int colorId2 = 2131099752;

    public static int colorId3 = 2131099757;

    public static int colorId4 = 2131100416;
}
