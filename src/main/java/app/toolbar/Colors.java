/*
 * Holds public static int color references: four are fixed integer literals and two are copied
 * from app.R.color fields when the class initializes.
 */
package app.toolbar;

public final class Colors {

    public static int colorSecond = 2131099860;

    public static int colorThird = 2131100402;

    public static int colorFourth = 2131100416;

    public static int colorFirst = 2131099725;

    public static int stroke = app.R.color.hidden_content_stroke;

    public static int noStroke = app.R.color.hidden_content_no_stroke;
}
