/*
 * Gathers drawable int values: two final fields for the liked and unliked icons from
 * album.R.drawable, fifteen non-final fields set to fixed numbers in the static initializer, and
 * three final activity-tab icons.
 */
package app.album.resources;

public final class DrawableIds {
    public static final int likedIcon = album.R.drawable.detail_liked;
    public static final int unlikedIcon = album.R.drawable.detail_unliked;
    /**
     * These fifteen fields are not final, so each holds whatever was last assigned; the static
     * initializer below gives each one its value once, when the class is first used.
     */
    public static int drawableA;
    public static int drawableB;
    public static int drawableC;
    public static int drawableD;
    public static int drawableE;
    public static int drawableF;
    public static int drawableG;
    public static int drawableH;
    public static int drawableI;
    public static int drawableJ;
    public static int drawableK;
    public static int drawableL;
    public static int drawableM;
    public static int drawableN;
    public static int drawableO;

    static {
        drawableA = 2131230912;
        drawableB = 2131230919;
        drawableC = 2131231014;
        drawableD = 2131231022;
        drawableE = 2131231030;
        drawableF = 2131231031;
        drawableG = 2131231038;
        drawableH = 2131231039;
        drawableI = 2131231043;
        drawableJ = 2131231064;
        drawableK = 2131231073;
        drawableL = 2131231077;
        drawableM = 2131231212;
        drawableN = 2131231223;
        drawableO = 2131231224;
    }

    // Activity tab.
    public static final int commentIcon = album.R.drawable.tabs_ic_comment;
    public static final int likeIcon = album.R.drawable.tabs_ic_like;
    public static final int uploadIcon = album.R.drawable.tabs_ic_upload;
}
