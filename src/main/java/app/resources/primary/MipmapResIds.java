/*
 * Both fields hold R.drawable ids; the private constructor keeps the class a namespace.
 */
package app.resources.primary;

/**
 * Icons shown in connection snackbars.
 */
public final class MipmapResIds {
    public static final int snackbarIcon = R.drawable.snackbar_icon;
    public static final int noConnectionIcon = R.drawable.no_connection_icon;

    private MipmapResIds() {
    }
}
