/*
 * Holds public static int layout references: fourteen are fixed integer literals and one is copied
 * from a library's R class.
 */
package app.toolbar;

public final class Layouts {

    public static int layoutSecond = 2131558446;

    public static int layoutThird = 2131558502;

    public static int layoutFourth = 2131558554;

    public static int layoutFifth = 2131558573;

    public static int layoutSixth = 2131558659;

    public static int layoutSeventh = 2131558660;

    public static int layoutEighth = 2131558663;

    public static int layoutNinth = 2131558667;

    public static int layoutTenth = 2131558669;

    public static int layoutEleventh = 2131558670;

    public static int layoutTwelfth = 2131558672;

    public static int layoutThirteenth = 2131558685;

    public static int layoutFourteenth = 2131558687;

    public static int layoutFirst = 2131558440;

    /**
     * This is the only field here taken from the library's R.layout rather than written as a
     * literal.
     */
    public static int dialogTitle = com.bravatec.android.lib.android.R.layout.view_alert_title;
}
