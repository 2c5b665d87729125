/*
 * Gathers color-related int values: four final fields taken from album.R.color entries, nine
 * fields assigned fixed numbers in the static initializer, and one more final field for the
 * activity tab.
 */
package app.album.resources;

public final class ColorIds {
    public static final int likedTint = album.R.color.detail_liked_tint;
    public static final int defaultTint = album.R.color.detail_default_tint;
    public static final int progressActive = album.R.color.detail_progress_active;
    public static final int progressInactive = album.R.color.detail_progress_inactive;
    /**
     * These nine fields are not final, so they are not compile-time constants and any code can
     * reassign them; readers always see the current value.
     */
    public static int colorA;
    public static int colorB;
    public static int colorC;
    public static int colorD;
    public static int colorE;
    public static int colorF;
    public static int colorG;
    public static int colorH;
    public static int colorI;

    static {
        colorA = 2131099685;
        colorB = 2131099725;
        colorC = 2131099726;
        colorD = 2131099738;
        colorE = 2131099850;
        colorF = 2131100376;
        colorG = 2131100392;
        colorH = 2131100393;
        colorI = 2131100416;
    }

    // Activity tab.
    public static final int defaultAvatarColor = album.R.color.tabs_default_avatar;
}
