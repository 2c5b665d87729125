/*
 * Holds one public static int field set from a fixed literal and not final.
 */
package app.resources3;

public final class MenuIds {

  public static int a = 2131820545;
}
