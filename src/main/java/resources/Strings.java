/*
 * String ids from app.R for the current and past album section headers.
 */
package resources;

/**
 * The album list's section titles (AlbumListAdapter), under the names the adapter uses.
 */
public final class Strings {
    public static int currentAlbumsTitle = app.R.string.album_list_current_rest;

    public static int pastAlbumsTitle = app.R.string.album_list_past_rest;
}
