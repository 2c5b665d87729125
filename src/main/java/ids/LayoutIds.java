package ids;

/**
 * Layouts inflated by the app.ui.bindings view bindings.
 */
public final class LayoutIds {
    public static int layoutProfile = app.R.layout.layout_profile;

    public static int layoutDialog = app.R.layout.layout_dialog;
}
