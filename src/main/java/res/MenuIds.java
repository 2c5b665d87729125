/*
 * Static menu resource id for the guest profile's overflow menu.
 */
package res;

import app.R;

/** The toolbar menu of a guest's profile. */
public final class MenuIds {
    public static final int moreMenu = R.menu.guest_profile_more;

    private MenuIds() {
    }
}
