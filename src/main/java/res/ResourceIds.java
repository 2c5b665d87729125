/*
 * Static view and menu-item ids for the guest profile, mixing an app id with a framework one.
 */
package res;

import app.R;

/** View and menu-item ids a guest's profile looks up. */
public final class ResourceIds {
    public static final int menuBack = R.id.guest_profile_menu_back;
    /** Toasts go over the activity's whole content view. */
    public static final int snackbarContainer = android.R.id.content;

    private ResourceIds() {
    }
}
