/*
 * Two non-final string ids copied from app.R when this class initialises.
 */
package app.resources3;

/**
 * The album list footer's texts (AlbumHeaderViewHolder): the invitation to create one's own album.
 */
public final class StringResources {
  public static int title = app.R.string.album_list_own_title_rest;

  public static int subtitle = app.R.string.album_list_own_subtitle_rest;
}
