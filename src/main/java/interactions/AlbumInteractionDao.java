package interactions;

import androidx.annotation.NonNull;

import app.album.local.LocalAlbumInteraction;

/**
 * Access to the `album_interaction` table: one cached page of an album's interactions per album
 * code and page number.
 */
public interface AlbumInteractionDao {

    /** Stores a page, replacing the one already cached for the same album code and page. */
    void insert(@NonNull LocalAlbumInteraction item);

    /** Returns the cached page, or null when that page of that album was never stored. */
    LocalAlbumInteraction findInteraction(@NonNull String albumCode, int page);
}
