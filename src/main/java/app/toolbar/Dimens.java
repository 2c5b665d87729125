/*
 * Holds public static int dimension references: four are fixed literals and three are copied from
 * app.R.dimen fields for toolbar height, title line height and stroke width.
 */
package app.toolbar;

public final class Dimens {

    public static int dimenSecond = 2131165435;

    public static int dimenThird = 2131165443;

    public static int dimenFourth = 2131165961;

    public static int dimenFirst = 2131165285;

    public static int toolbarHeight = app.R.dimen.toolbar_height;

    public static int titleLineHeight = app.R.dimen.toolbar_title_line_height;

    public static int strokeWidth = app.R.dimen.hidden_content_stroke_width;
}
