/*
 * Holds three public static int theme references: two fixed literals and one copied from
 * app.R.style.ItemPickerSheetTheme.
 */
package app.toolbar;

public final class Themes {

    public static int themeThird = 2132083016;

    public static int themeFirst = app.R.style.ItemPickerSheetTheme;

    public static int themeSecond = 2132083015;
}
