/*
 * Holds public static int fields set from fixed literals and not final. Upper-case A through W are
 * declared first, then lower-case a through z.
 */
package app.resources3;

public final class StringIds {

  /**
   * Every upper-case field holds a larger value than any lower-case one: A starts just above z.
   * Within each case, the values rise with the letter.
   */
  public static int A = 2132017671;
  public static int B = 2132017681;
  public static int C = 2132017683;
  public static int D = 2132017684;
  public static int E = 2132017697;
  public static int F = 2132017712;
  public static int G = 2132017714;
  public static int H = 2132017726;
  public static int I = 2132017735;
  public static int J = 2132017743;
  public static int K = 2132017747;
  public static int L = 2132017748;
  public static int M = 2132017750;
  public static int N = 2132017751;
  public static int O = 2132017752;
  public static int P = 2132017753;
  public static int Q = 2132017758;
  public static int R = 2132017759;
  public static int S = 2132017760;
  public static int T = 2132017761;
  public static int U = 2132017763;
  public static int V = 2132017794;
  public static int W = 2132017797;
  /**
   * The lower-case run starts here with the smallest value in the class.
   */
  public static int a = 2132017218;

  public static int b = 2132017306;
  public static int c = 2132017307;
  public static int d = 2132017310;
  public static int e = 2132017311;
  public static int f = 2132017344;
  public static int g = 2132017347;
  public static int h = 2132017348;
  public static int i = 2132017413;
  public static int j = 2132017414;
  public static int k = 2132017415;
  public static int l = 2132017416;
  public static int m = 2132017431;
  public static int n = 2132017468;
  public static int o = 2132017473;
  public static int p = 2132017474;
  public static int q = 2132017475;
  public static int r = 2132017476;
  public static int s = 2132017523;
  public static int t = 2132017533;
  public static int u = 2132017534;
  public static int v = 2132017538;
  public static int w = 2132017652;
  public static int x = 2132017654;
  public static int y = 2132017659;
  public static int z = 2132017660;
}
