/*
 * Final colour and drawable ids copied from R and grouped for snackbar and toast styling; the
 * private constructor means the class is only a namespace.
 */
package app.resources.primary;

/**
 * Colours of snackbars, toasts and dialog text shared by several screens.
 */
public final class ColorResIds {
    /**
     * snackbarText, snackbarTextColor, snackbarIconTint and toastIconTint all hold
     * R.color.snackbar_text, so editing that colour changes all four; point one field at another
     * resource to split it off.
     */
    public static final int snackbarText = R.color.snackbar_text;
    public static final int snackbarBackground = R.color.snackbar_background;
    public static final int snackbarTextColor = R.color.snackbar_text;
    public static final int snackbarBackgroundColor = R.color.snackbar_background;
    public static final int snackbarPrimary = R.color.snackbar_action;
    public static final int snackbarSecondary = R.color.snackbar_background;
    public static final int snackbarIconTint = R.color.snackbar_text;
    public static final int colorId1 = R.color.snackbar_action;
    public static final int colorId3 = R.color.snackbar_background;
    /**
     * The only drawable here; every other field is a colour.
     */
    public static final int toastIcon = R.drawable.toast_icon;
    public static final int toastIconTint = R.color.snackbar_text;
    public static final int textColor = R.color.text_color;
    public static final int actionTextColor = R.color.snackbar_action;
    public static final int messageText = R.color.text_color;
    public static final int background = R.color.snackbar_background;

    private ColorResIds() {
    }
}
