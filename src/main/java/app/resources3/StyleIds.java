/*
 * Holds three public static int fields, a to c, set from fixed literals.
 */
package app.resources3;

public final class StyleIds {

  public static int a = 2131886091;
  public static int b = 2131886092;
  public static int c = 2131886093;
}
