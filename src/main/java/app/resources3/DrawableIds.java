/*
 * Holds eleven public static int fields named a through k, each set from a fixed literal. They are
 * not final, so code anywhere can reassign them, and every later reader sees the new value.
 */
package app.resources3;

public final class DrawableIds {

  public static int a = 2131230919;
  public static int b = 2131230920;
  public static int c = 2131231052;
  public static int d = 2131231055;

  public static int e = 2131231058;

  public static int f = 2131231061;
  public static int g = 2131231074;
  public static int h = 2131231199;
  public static int i = 2131231209;
  public static int j = 2131231210;
  public static int k = 2131231242;
}
