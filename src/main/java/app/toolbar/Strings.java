/*
 * Holds public static int references: four are fixed literals and four are copied from
 * app.R.plurals for minutes, hours, days and years ago.
 */
package app.toolbar;

public final class Strings {

    public static int stringSecond = 2131886088;

    public static int stringThird = 2131886089;

    public static int stringFourth = 2131886090;

    public static int stringFirst = 2131886087;

    public static int minutesAgoPlural = app.R.plurals.time_minutes_ago;

    public static int hoursAgoPlural = app.R.plurals.time_hours_ago;

    public static int daysAgoPlural = app.R.plurals.time_days_ago;

    public static int yearsAgoPlural = app.R.plurals.time_years_ago;
}
