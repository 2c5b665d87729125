package albums.repository;

import app.flow.Flow;

import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import coroutines.Continuation;

/**
 * Contract for album operations.
 */
public interface AlbumRepository {
    /**
     * Every call returns Object; the real result type is the Continuation's type argument, e.g.
     * List<String> for getAlbumIds.
     */
    Object saveAlbum(@NotNull LocalAlbumEntity localAlbumEntity, @NotNull Continuation<? super Unit> continuation);

    Object getAlbumIds(@NotNull Continuation<? super List<String>> continuation);

    Object getToken(@NotNull Continuation<? super String> continuation);

    Object hasPendingSync(@NotNull Continuation<? super Boolean> continuation);

    Object clearCache(@NotNull Continuation<? super Unit> continuation);

    Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    Object getLastSyncTime(@NotNull Continuation<? super String> continuation);

    Object hasLocalAlbums(@NotNull Continuation<? super Boolean> continuation);

    Object markSynced(@NotNull Continuation<? super Unit> continuation);

    Object refresh(@NotNull Continuation<? super Unit> continuation);

    Object syncAlbums(@NotNull Continuation<? super Unit> continuation);

    /**
     * The only member without a Continuation: it returns a Flow at once rather than a single
     * value.
     */
    @NotNull
    Flow<LocalAlbumEntity> observeAlbums();

    Object clearAlbums(@NotNull Continuation<? super Unit> continuation);

    Object getCurrentAlbumId(@NotNull Continuation<? super String> continuation);

    Object scheduleSync(@NotNull Continuation<? super Unit> continuation);

    Object getDefaultName(@NotNull Continuation<? super String> continuation);

    Object onLogout(@NotNull Continuation<? super Unit> continuation);

    Object getCoverUrl(@NotNull Continuation<? super String> continuation);

    Object getPendingIds(@NotNull Continuation<? super List<String>> continuation);

    Object isLoggedIn(@NotNull Continuation<? super Boolean> continuation);

    Object getSelectedIds(@NotNull Continuation<? super List<String>> continuation);

    Object getTitle(@NotNull Continuation<? super String> continuation);

    Object reset(@NotNull Continuation<? super Unit> continuation);

    /**
     * Lookup is by a non-null album id string; what comes back when nothing matches is left to the
     * implementation.
     */
    Object findAlbumById(@NotNull String albumId, @NotNull Continuation<? super LocalAlbumEntity> continuation);

    Object close(@NotNull Continuation<? super Unit> continuation);

}
