/*
 * Holds layout identifiers as public static int fields in two groups: sixteen letter-named fields
 * set from fixed literals, then named fields copied from app.R.layout. None is final, so a
 * reassignment anywhere is seen by all later readers.
 */
package app.resources3;

public final class LayoutIds {

  public static int a = 2131558430;
  public static int b = 2131558432;
  public static int c = 2131558437;
  public static int d = 2131558445;
  public static int e = 2131558448;
  public static int f = 2131558452;
  public static int g = 2131558513;
  public static int h = 2131558517;
  public static int i = 2131558545;
  public static int j = 2131558546;
  public static int k = 2131558547;
  public static int l = 2131558548;
  public static int m = 2131558549;
  public static int n = 2131558550;
  public static int o = 2131558551;
  public static int p = 2131558553;

  /**
   * From here each value comes from the generated app.R.layout class, so it tracks that class
   * rather than a fixed literal; guestListItem reads album_summary_item's entry.
   */
  public static int recyclerScreen = app.R.layout.recycler_screen;

  public static int profileCard = app.R.layout.profile_card;
  public static int profileHeader = app.R.layout.profile_header;
  public static int guestListItem = app.R.layout.album_summary_item;

  public static int recyclerRefresh = app.R.layout.recycler_refresh;
}
