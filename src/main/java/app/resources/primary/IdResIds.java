/*
 * snackbarText here is a view id, unlike the ColorResIds field of the same name, which is a
 * colour.
 */
package app.resources.primary;

/**
 * View ids of library layouts that the app looks up.
 */
public final class IdResIds {
    /** The message view inside Material's snackbar layout. */
    public static final int snackbarText = com.google.android.material.R.id.snackbar_text;

    private IdResIds() {
    }
}
