/*
 * Holds resource ids as constants; the private constructor prevents instances.
 */
package commonresources;

/** Shared strings the album's activity tab reads. */
public final class StringResIds {
    public static final int internetConnectionError = app.R.string.no_internet_connection;

    private StringResIds() {
    }
}
