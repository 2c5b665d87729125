/*
 * Sixteen public static int fields set from literals at class load; none is final, so any code may
 * reassign them, and the values rise strictly with the index.
 */
package secondary;

public final class TextResIds {
    /**
     * Equal to primary.StringResIds.stringId2.
     */
    public static int textId1 = 2132017218;

    public static int textId2 = 2132017421;

    public static int textId3 = 2132017429;

    public static int textId4 = 2132017462;

    public static int textId5 = 2132017678;

    public static int textId6 = 2132017682;

    public static int textId7 = 2132017689;

    public static int textId8 = 2132017720;

    public static int textId9 = 2132017726;

    /**
     * textId10 through textId13 are consecutive.
     */
    public static int textId10 = 2132017738;

    public static int textId11 = 2132017739;

    public static int textId12 = 2132017740;

    public static int textId13 = 2132017741;

    public static int textId14 = 2132017747;

    public static int textId15 = 2132017792;

    public static int textId16 = 2132017800;
}
