/*
 * Holds public static int references of two kinds: seventeen style fields set to fixed integer
 * literals, and sixteen fields copied from app.R.string. The string fields cover a generic error
 * message, an OK button label, relative-time phrases and hidden-content texts. The copied fields
 * read from app.R.string, not from a style table.
 */
package app.toolbar;

public final class Styles {

    public static int styleSecond = 2132017452;

    public static int styleThird = 2132017571;

    public static int styleFourth = 2132017658;

    public static int styleFifth = 2132017660;

    public static int styleSixth = 2132017661;

    public static int styleSeventh = 2132017747;

    public static int styleEighth = 2132017750;

    public static int styleNinth = 2132017752;

    public static int styleTenth = 2132017753;

    public static int styleEleventh = 2132017755;

    public static int styleSixteenth = 2132017804;

    public static int styleSeventeenth = 2132017807;

    public static int styleFirst = 2132017152;

    public static int styleTwelfth = 2132017756;

    public static int styleThirteenth = 2132017757;

    public static int styleFourteenth = 2132017795;

    public static int styleFifteenth = 2132017803;

    /**
     * From here to the end, each field copies an app.R.string entry. All of them share the int
     * type with the style literals above, so the compiler does not tell the two kinds apart.
     */
    public static int defaultMessage = app.R.string.generic_error_message;

    public static int okButton = app.R.string.ok_button;

    /**
     * justNow through daysAgo hold single relative-time strings for growing spans; the plural
     * forms for minutes, hours, days and years are kept in Strings.
     */
    public static int justNow = app.R.string.time_just_now;

    public static int secondsAgo = app.R.string.time_seconds_ago;

    public static int oneMinuteAgo = app.R.string.time_one_minute_ago;

    public static int minutesAgo = app.R.string.time_minutes_ago;

    public static int oneHourAgo = app.R.string.time_one_hour_ago;

    public static int hoursAgo = app.R.string.time_hours_ago;

    public static int yesterday = app.R.string.time_yesterday;

    public static int daysAgo = app.R.string.time_days_ago;

    /**
     * hiddenTitle through userLabel read the app.R.string entries whose names begin with
     * hidden_content or hidden_.
     */
    public static int hiddenTitle = app.R.string.hidden_content_title;

    public static int hiddenMessage = app.R.string.hidden_content_message;

    public static int unhideAction = app.R.string.hidden_content_unhide;

    public static int contentLabel = app.R.string.hidden_content_label;

    public static int commentLabel = app.R.string.hidden_comment_label;

    public static int userLabel = app.R.string.hidden_user_label;
}
