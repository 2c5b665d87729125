/*
 * Static, non-final int fields holding view resource ids for the scanner screen as fixed literals,
 * with no logic.
 */
package app.scanner;

public final class ItemIds {
    public static int viewVideoGrid = 2131361960;
    public static int viewTabLayout = 2131361993;
    public static int viewRecycler = 2131362076;
    public static int viewPhotoGrid = 2131362654;
    public static int viewBottomNav = 2131362655;
    public static int viewSearchBox = 2131362656;
    public static int viewBackButton = 2131362657;
    public static int viewTitleBar = 2131362658;
    public static int viewProgressBar = 2131362755;
}
