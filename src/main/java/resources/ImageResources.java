/*
 * Placeholder drawable ids from app.R; which one a row shows depends on its selection.
 */
package resources;

/**
 * The album list's cover placeholders: the session's album and the others (AlbumSummaryViewHolder).
 */
public final class ImageResources {
    public static int placeholderSelected = app.R.drawable.album_cover_selected_rest;

    public static int placeholderUnselected = app.R.drawable.album_cover_unselected_rest;
}
