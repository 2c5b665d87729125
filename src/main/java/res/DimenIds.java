/*
 * Dimension resource ids of the guest profile screen as static constants; the private constructor
 * keeps the class uninstantiable.
 */
package res;

import app.R;

/** Sizes of a guest's profile: its progress bar and the space kept below its overlays. */
public final class DimenIds {
    public static final int progressBarSize = R.dimen.guest_profile_progress_size;
    public static final int contentBottomMargin = R.dimen.guest_profile_content_bottom_margin;
    public static final int hiddenContentMargin = R.dimen.guest_profile_hidden_content_margin;

    private DimenIds() {
    }
}
