/*
 * Holds three public static int fields, each set from a fixed literal and not final.
 */
package app.resources3;

public final class DimenIds {

  public static int a = 2131165270;
  public static int b = 2131165271;
  public static int c = 2131165452;
}
