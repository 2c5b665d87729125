/*
 * Color resource ids for the guest profile toolbar icons, as static constants.
 */
package res;

import app.R;

/** Toolbar icon tints of a guest's profile: over the expanded header and on the collapsed bar. */
public final class ColorIds {
    public static final int collapsedTint = R.color.guest_profile_collapsed_tint;
    public static final int expandedTint = R.color.guest_profile_expanded_tint;
    /**
     * Reuses the same colour resource as expandedTint.
     */
    public static final int navigationIconTint = R.color.guest_profile_expanded_tint;

    /**
     * Keeps the holder from being instantiated.
     */
    private ColorIds() {
    }
}
