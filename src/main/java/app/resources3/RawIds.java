/*
 * Holds four public static int fields, a to d, each set from a fixed literal.
 */
package app.resources3;

public final class RawIds {

  public static int a = 2131689474;
  public static int b = 2131689477;
  public static int c = 2131689478;

  public static int d = 2131689480;
}
