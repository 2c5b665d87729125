/*
 * Final string ids plus one plurals id, copied from R, with a private constructor so the class is
 * only a namespace.
 */
package app.resources.primary;

/**
 * Strings and plurals shared by several screens (connection messages, dialogs, comment counts).
 */
public final class PluralResIds {
    public static final int noInternetConnection = R.string.no_internet_connection;
    public static final int noConnection = R.string.no_connection;
    public static final int noConnectionMessage = R.string.no_connection_message;
    public static final int pluralId5 = R.string.action_needs_connection;
    public static final int dismissLabel = R.string.dismiss_label;
    public static final int settingsLabel = R.string.settings_label;
    public static final int alertMessage = R.string.session_alert_message;
    public static final int alertButtonText = R.string.session_alert_button;
    public static final int downloadManagerSettingsLabel = R.string.download_manager_settings_label;
    public static final int downloadManagerDisabledMessage = R.string.download_manager_disabled_message;
    /**
     * The only plurals id: read it with Resources.getQuantityString and a count, which picks the
     * form, as in one comment versus three comments; the other fields go through getString.
     */
    public static final int commentsCount = R.plurals.comments_count;

    private PluralResIds() {
    }
}
