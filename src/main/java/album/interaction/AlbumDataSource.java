package album.interaction;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.lorlera.android.core.domain.album.domain.entities.CommentItem;
import com.lorlera.android.core.domain.album.domain.entities.Like;
import com.lorlera.android.core.domain.album.domain.entities.LikeUser;
import com.lorlera.android.core.domain.album.domain.entities.Media;
import com.lorlera.android.core.domain.album.domain.entities.MediaUserInfo;
import com.lorlera.android.core.domain.album.domain.entities.User;
import com.lorlera.android.core.domain.album.domain.entities.UserAlbumData;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import async.ResultCallback;

import enums.EntryList;
import enums.EntryLists;

/**
 * Data source contract for album media and their comments and likes.
 */
public interface AlbumDataSource {

    /**
     * The Section argument picks which part of the state is affected, either MEDIA or
     * INTERACTIONS.
     */
    public abstract void invalidate(@NotNull Section section);

    public abstract Object updateUserAlbumData(UserAlbumData userAlbumData, @NotNull ResultCallback<? super Unit> continuation);

    public abstract Object setMediaLiked(@NotNull String mediaId, boolean liked, @NotNull ResultCallback<? super Unit> continuation);

    public abstract Object setMediaCommentsEnabled(@NotNull String mediaId, boolean enabled, @NotNull ResultCallback<? super Unit> continuation);

    /**
     * Delivery of AlbumState updates is bound to the owner's lifecycle through androidx Observer.
     */
    public abstract void observe(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<? super AlbumState> observer);

    public abstract Object updateMediaUserInfo(@NotNull MediaUserInfo mediaUserInfo, @NotNull ResultCallback<? super Unit> continuation);

    public abstract void clear();

    public abstract Media getMedia(String mediaId);

    /**
     * This is synchronous and takes no callback, unlike setMediaLiked.
     */
    public abstract void addLike(@NotNull String mediaId, @NotNull Like like, @NotNull User user);

    public abstract boolean containsMedia(@NotNull Media media);

    public abstract Object deleteComment(@NotNull String mediaId, @NotNull String commentId, @NotNull ResultCallback<? super Unit> continuation);

    public abstract void release();

    public abstract Object setMediaHidden(@NotNull String mediaId, boolean hidden, @NotNull ResultCallback<? super Unit> continuation);

    /**
     * Set the like user list for a media.
     */
    public abstract Object setLikeUsers(@NotNull String mediaId, @NotNull List<LikeUser> likeUsers, @NotNull ResultCallback<? super Unit> continuation);

    public abstract void setState(@NotNull AlbumState albumState);

    /**
     * Only the owner is given, not the observer that was passed to observe.
     */
    public abstract void removeObserver(@NotNull LifecycleOwner lifecycleOwner);

    /**
     * position is a plain int with no stated range. It is given alongside the comment item.
     */
    public abstract Object updateComment(@NotNull String mediaId, @NotNull CommentItem comment, int position, @NotNull ResultCallback<? super Unit> continuation);

    public abstract void refresh(@NotNull Section section);

    public abstract void mergeState(@NotNull AlbumState albumState);

    /**
     * Set the comments list for a media.
     */
    public abstract Object setComments(@NotNull String mediaId, @NotNull List<CommentItem> comments, @NotNull ResultCallback<? super Unit> continuation);

    public abstract Object removeMedia(@NotNull String mediaId, @NotNull ResultCallback<? super Unit> continuation);

    /**
     * This is synchronous like addLike, unlike removeMedia, which completes through a callback.
     */
    public abstract void addMedia(@NotNull Media media);

    enum Section {
        MEDIA,
        INTERACTIONS;

        /**
         * This list is built once from values() when the enum loads. getEntries returns this same
         * list on every call.
         */
        private static final EntryList $ENTRIES = EntryLists.of(values());

        @NotNull
        public static EntryList<Section> getEntries() {
            return $ENTRIES;
        }
    }
}
