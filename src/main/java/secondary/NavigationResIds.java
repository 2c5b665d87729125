/*
 * Holds one public static int that any code may overwrite.
 */
package secondary;

public final class NavigationResIds {
    public static int navigationId1 = 2131820546;
}
