package album.repository2;

import com.lorlera.android.core.domain.album.domain.entities.AlbumEntity;
import com.lorlera.android.core.domain.album.domain.entities.AlbumGuestInteraction;
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction;
import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia;
import com.lorlera.android.core.domain.album.domain.entities.AlbumResponse;
import com.lorlera.android.core.domain.album.domain.entities.Comment;
import com.lorlera.android.core.domain.album.domain.entities.CommentItem;
import com.lorlera.android.core.domain.album.domain.entities.Guest;
import com.lorlera.android.core.domain.album.domain.entities.Like;
import com.lorlera.android.core.domain.album.domain.entities.LikeItemEntity;
import com.lorlera.android.core.domain.album.domain.entities.UserAlbumsEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

/**
 * Kotlin suspend functions as seen from Java: each takes a Continuation last and returns Object,
 * which is either the result or the COROUTINE_SUSPENDED marker, so a caller cannot cast the return
 * directly.
 */
public interface AlbumDataSource {

  /**
   * The only member that does not suspend: it hands back a Flow of AlbumEntity values that the
   * caller collects.
   */
  @NotNull
  Flow<AlbumEntity> getAlbums();
  /**
   * The wildcard accepts a continuation for any supertype of the result type.
   */
  Object getAlbum(@NotNull String albumId, @NotNull Continuation<? super AlbumEntity> continuation);

  Object getAlbumIds(@NotNull Continuation<? super List<String>> continuation);
  Object getAlbumMediaIds(@NotNull Continuation<? super List<String>> continuation);
  Object refreshAlbums(@NotNull Continuation<? super Unit> continuation);

  Object refreshComments(@NotNull Continuation<? super Unit> continuation);

  Object refreshLikes(@NotNull Continuation<? super Unit> continuation);

  Object getCurrentAlbum(@NotNull Continuation<? super AlbumEntity> continuation);

  Object getAlbumName(@NotNull Continuation<? super String> continuation);

  Object getCurrentAlbumResponse(@NotNull Continuation<? super AlbumResponse> continuation);

  Object getAlbumOwnerId(@NotNull Continuation<? super String> continuation);

  Object getGuestIds(@NotNull Continuation<? super List<String>> continuation);

  /**
   * Looks a guest up by album id plus an int position, unlike getGuest, which takes a guest id
   * alone.
   */
  Object getGuestAt(@NotNull String albumId, int index, @NotNull Continuation<? super Guest> continuation);

  Object getAlbumResponse(@NotNull String albumId, @NotNull Continuation<? super AlbumResponse> continuation);

  Object getGuest(@NotNull String guestId, @NotNull Continuation<? super Guest> continuation);

  Object getCurrentAlbumId(@NotNull Continuation<? super String> continuation);

  Object getMedia(@NotNull Continuation<? super AlbumMedia> continuation);

  Object getComment(@NotNull String mediaId, @NotNull String commentId, @NotNull Continuation<? super Comment> continuation);

  Object getComments(@NotNull String mediaId, @NotNull Continuation<? super List<CommentItem>> continuation);

  Object getLikes(@NotNull String mediaId, @NotNull Continuation<? super List<LikeItemEntity>> continuation);

  Object getLike(@NotNull String mediaId, @NotNull Continuation<? super Like> continuation);

  /**
   * Takes only a position, with no album or media id to scope it.
   */
  Object getInteraction(int index, @NotNull Continuation<? super AlbumInteraction> continuation);

  Object clearCache(@NotNull Continuation<? super Unit> continuation);

  Object clearUploads(@NotNull Continuation<? super Unit> continuation);

  Object clearSession(@NotNull Continuation<? super Unit> continuation);

  Object clearLocalData(@NotNull Continuation<? super Unit> continuation);

  Object hasPendingUploads(@NotNull Continuation<? super Boolean> continuation);

  Object isAlbumOwner(@NotNull String userId, @NotNull Continuation<? super Boolean> continuation);

  Object isGuest(@NotNull String userId, @NotNull Continuation<? super Boolean> continuation);

  Object isSynced(@NotNull Continuation<? super Boolean> continuation);

  Object isOffline(@NotNull Continuation<? super Boolean> continuation);

  Object isLiked(@NotNull String mediaId, @NotNull Continuation<? super Boolean> continuation);

  Object getPhoneNumber(@NotNull Continuation<? super String> continuation);

  Object getUserPhone(@NotNull Continuation<? super String> continuation);

  Object hasSession(@NotNull Continuation<? super Boolean> continuation);

  Object getUserAlbums(@NotNull Continuation<? super UserAlbumsEntity> continuation);

  /**
   * Phone and prefix arrive as two separate non-null strings.
   */
  Object getUserAlbumsByPhone(@NotNull String phone, @NotNull String prefix, @NotNull Continuation<? super UserAlbumsEntity> continuation);

  Object uploadPendingMedia(@NotNull Continuation<? super Unit> continuation);

  Object syncAlbums(@NotNull Continuation<? super Unit> continuation);

  /**
   * The caller builds the whole OkHttp multipart part, headers and body, before calling.
   */
  Object createAlbum(@NotNull MultipartBody.Part mediaSource, @NotNull Continuation<? super AlbumEntity> continuation);

  Object fetchAlbum(@NotNull String albumId, @NotNull Continuation<? super AlbumEntity> continuation);

  /**
   * The outcome comes back only as a Boolean, not as the created comment.
   */
  Object addComment(@NotNull String albumId, @NotNull String mediaId, @NotNull String text, @NotNull Continuation<? super Boolean> continuation);

  /**
   * Pairs a guest id with a position, like getGuestAt, but scoped by guest instead of album.
   */
  Object getGuestInteraction(@NotNull String guestId, int index, @NotNull Continuation<? super AlbumGuestInteraction> continuation);

  Object refreshData(@NotNull Continuation<? super Unit> continuation);

}
