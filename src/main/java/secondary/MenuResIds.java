/*
 * One reassignable public static int field, set at class load.
 */
package secondary;

public final class MenuResIds {
    public static int menuId1 = 2131689479;
}
