/*
 * Six reassignable static int fields; primary.ColorResIds shares this class name but none of these
 * values.
 */
package secondary;

public final class ColorResIds {
    public static int colorId1 = 2131099685;

    public static int colorId2 = 2131100363;

    public static int colorId3 = 2131100364;

    public static int colorId4 = 2131100391;

    public static int colorId5 = 2131100411;

    public static int colorId6 = 2131100412;
}
