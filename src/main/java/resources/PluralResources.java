/*
 * Plural id for the photo count; the caller supplies the quantity.
 */
package resources;

/**
 * Quantity strings of the album list (AlbumSummaryViewHolder).
 */
public final class PluralResources {
    public static int photoCount = app.R.plurals.album_photo_count_rest;
}
