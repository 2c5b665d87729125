/*
 * Holds public static int drawable references: four are fixed literals and three are copied from
 * app.R.drawable fields.
 */
package app.toolbar;

public final class Drawables {

    public static int drawableSecond = 2131231178;

    public static int drawableThird = 2131231199;

    public static int drawableFourth = 2131231209;

    public static int drawableFirst = 2131231099;

    public static int toggleIcon = app.R.drawable.ic_field_valid;

    public static int defaultNavigationIcon = app.R.drawable.ic_navigation_back;

    /**
     * Reads the same app.R.drawable field as defaultNavigationIcon, so both hold one identical
     * value.
     */
    public static int bitmapNavigationIcon = app.R.drawable.ic_navigation_back;
}
