/*
 * Seven reassignable static int fields, ascending by index; primary.DrawableResIds shares the
 * class name but not its value.
 */
package secondary;

public final class DrawableResIds {
    public static int drawableId1 = 2131230872;

    public static int drawableId2 = 2131231033;

    public static int drawableId3 = 2131231034;

    public static int drawableId4 = 2131231035;

    public static int drawableId5 = 2131231037;

    public static int drawableId6 = 2131231320;

    public static int drawableId7 = 2131231321;
}
