package primary;

/**
 * Six reassignable public static int fields, with values rising with the index.
 */
public final class StringResIds {
    public static int stringId1 = 2132017196;

    /**
     * Equal to secondary.TextResIds.textId1.
     */
    public static int stringId2 = 2132017218;

    public static int stringId3 = 2132017314;

    public static int stringId4 = 2132017328;

    public static int stringId5 = 2132017651;

    public static int stringId6 = 2132017660;
}
