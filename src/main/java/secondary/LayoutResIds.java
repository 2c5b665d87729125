/*
 * Ten public static int fields, each set from a literal at class load and reassignable since none
 * is final; the values rise strictly with the index.
 */
package secondary;

public final class LayoutResIds {
    public static int layoutId1 = 2131558434;

    public static int layoutId2 = 2131558451;

    public static int layoutId3 = 2131558459;

    public static int layoutId4 = 2131558489;

    public static int layoutId5 = 2131558509;

    public static int layoutId6 = 2131558518;

    public static int layoutId7 = 2131558519;

    public static int layoutId8 = 2131558661;

    public static int layoutId9 = 2131558666;

    public static int layoutId10 = 2131558688;
}
