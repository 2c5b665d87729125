/*
 * Holds one int in a public static field, set when the class loads.
 */
package app.album.resources;

public final class RawIds {
    public static int rawId;

    static {
        rawId = 2131689476;
    }
}
