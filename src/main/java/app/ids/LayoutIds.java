/*
 * Static, non-final int fields holding layout resource ids as fixed literals, with no logic.
 */
package app.ids;

public final class LayoutIds {
    public static int layoutAlbum = 2131558431;
    public static int layoutPhoto = 2131558433;
    public static int layoutProfile = 2131558435;
    public static int layoutDialog = 2131558488;
    public static int layoutHeader = 2131558668;
}
