/*
 * Static string resource ids the profile settings screen reads, kept in one holder.
 */
package profile;

import com.lorlera.android.feature.user.R;

/**
 * Texts of the profile settings screen.
 */
public final class ProfileStrings {
    public static final int title = R.string.profile_settings_title;
    public static final int appName = R.string.profile_app_name;
    public static final int rateApp = R.string.profile_rate_app;
    public static final int logout = R.string.profile_logout;
    public static final int logoutMessage = R.string.profile_logout_message;
    /**
     * Cancel reuses the generic cancel string, not a profile-specific one.
     */
    public static final int cancel = R.string.cancel;
    public static final int notificationsError = R.string.profile_notifications_saved;
}
