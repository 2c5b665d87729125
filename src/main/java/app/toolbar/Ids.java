/*
 * Holds public static int view-id references as independent constants. Thirty-six numbered fields
 * are set to fixed integer literals, and dialogTitleText is copied from a library's R.id.title.
 * Nothing links the fields to one another, so each can be changed or removed on its own.
 */
package app.toolbar;

public final class Ids {

    public static int viewId02 = 2131362690;

    public static int viewId03 = 2131362709;

    public static int viewId04 = 2131362714;

    public static int viewId05 = 2131362720;

    public static int viewId06 = 2131362737;

    public static int viewId07 = 2131362743;

    public static int viewId08 = 2131362749;

    public static int viewId09 = 2131362801;

    public static int viewId10 = 2131362803;

    public static int viewId11 = 2131361906;

    public static int viewId12 = 2131361961;

    public static int viewId13 = 2131362027;

    public static int viewId14 = 2131362053;

    public static int viewId15 = 2131362096;

    public static int viewId16 = 2131362122;

    public static int viewId17 = 2131362123;

    public static int viewId18 = 2131362210;

    public static int viewId19 = 2131362224;

    public static int viewId20 = 2131362267;

    public static int viewId21 = 2131362268;

    public static int viewId22 = 2131362271;

    public static int viewId23 = 2131362288;

    public static int viewId24 = 2131362296;

    public static int viewId25 = 2131362307;

    public static int viewId26 = 2131362323;

    public static int viewId27 = 2131362346;

    public static int viewId28 = 2131362402;

    public static int viewId29 = 2131362467;

    public static int viewId30 = 2131362484;

    public static int viewId31 = 2131362486;

    public static int viewId32 = 2131362540;

    public static int viewId33 = 2131362555;

    public static int viewId34 = 2131362574;

    /**
     * viewId01 sits after viewId34, but declaration order has no effect on these independent
     * constants.
     */
    public static int viewId01 = 2131362678;

    public static int viewId35 = 2131362595;

    public static int viewId36 = 2131362602;

    /**
     * Unlike the literals above, this value comes from the library's R class and is read when this
     * class initializes.
     */
    public static int dialogTitleText = com.bravatec.android.lib.android.R.id.title;
}
