/*
 * Static drawable ids for the guest profile toolbar; menuIcon reuses the feed's more icon.
 */
package res;

import app.R;

/** Toolbar icons of a guest's profile. */
public final class DrawableIds {
    public static final int menuIcon = R.drawable.feed_ic_more;
    public static final int back = R.drawable.ic_back;

    private DrawableIds() {
    }
}
