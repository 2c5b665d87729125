package albums.repository;

import app.album.local.LocalAlbumInteraction;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import coroutines.Continuation;

/**
 * Repository for saving and loading local album interactions.
 */
public interface PhotoRepository {
    Object saveItem(@NotNull LocalAlbumInteraction item, @NotNull Continuation<? super Unit> continuation);

    /**
     * A lookup needs both the string id and the int position; the id alone does not pick an item.
     */
    Object fetchItem(@NotNull String id, int position, @NotNull Continuation<? super LocalAlbumInteraction> continuation);
}
