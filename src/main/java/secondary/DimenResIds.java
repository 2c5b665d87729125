/*
 * Six reassignable public static int fields with values rising with the index; dimenId4 through
 * dimenId6 are consecutive.
 */
package secondary;

public final class DimenResIds {
    public static int dimenId1 = 2131165707;

    public static int dimenId2 = 2131165929;

    public static int dimenId3 = 2131165931;

    public static int dimenId4 = 2131165936;

    public static int dimenId5 = 2131165937;

    public static int dimenId6 = 2131165938;
}
