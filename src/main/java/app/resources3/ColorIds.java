/*
 * Holds five public static int fields, each set from a fixed literal and not final, so any code
 * may overwrite them.
 */
package app.resources3;

public final class ColorIds {

  public static int a = 2131099685;
  public static int b = 2131099738;
  public static int c = 2131099757;
  public static int d = 2131099850;
  public static int e = 2131100416;
}
