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

import kotlin.coroutines.Continuation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Data source contract for album media and their comments and likes.
 */
public interface AlbumDataSource {

    /**
     * The AlbumSection argument picks which part of the state is affected, either MEDIA or
     * INTERACTIONS.
     */
    public abstract void stopObserving(@NotNull AlbumSection section);

    public abstract Object update(UserAlbumData userAlbumData, @NotNull Continuation<? super Unit> continuation);

    public abstract Object toggleGuestVisibility(@NotNull String guestId, boolean hidden, @NotNull Continuation<? super Unit> continuation);

    public abstract Object toggleMediaVisibility(@NotNull String mediaId, boolean hidden, @NotNull Continuation<? super Unit> continuation);

    /**
     * Delivery of AlbumState updates is bound to the owner's lifecycle through androidx Observer.
     */
    public abstract void observeAlbumInfo(@NotNull LifecycleOwner lifecycleOwner, @NotNull Observer<? super AlbumState> observer);

    public abstract Object updateUserInfo(@NotNull MediaUserInfo mediaUserInfo, @NotNull Continuation<? super Unit> continuation);

    public abstract void resetUpdateType();

    public abstract Media getMediaById(String mediaId);

    /**
     * This is synchronous and takes no callback, unlike toggleGuestVisibility.
     */
    public abstract void addLike(@NotNull String mediaId, @NotNull Like like, @NotNull User user);

    public abstract boolean insertOrReplaceUploadingItem(@NotNull Media media);

    public abstract Object deleteCommentById(@NotNull String mediaId, @NotNull String commentId, @NotNull Continuation<? super Unit> continuation);

    public abstract void refresh();

    public abstract Object toggleCommentVisibility(@NotNull String commentId, boolean hidden, @NotNull Continuation<? super Unit> continuation);

    /**
     * Set the like user list for a media.
     */
    public abstract Object updateLikesByItemId(@NotNull String mediaId, @NotNull List<LikeUser> likeUsers, @NotNull Continuation<? super Unit> continuation);

    public abstract void updateGuestContent(@NotNull AlbumState albumState);

    /**
     * Only the owner is given, not the observer that was passed to observeAlbumInfo.
     */
    public abstract void removeObserver(@NotNull LifecycleOwner lifecycleOwner);

    /**
     * position is a plain int with no stated range. It is given alongside the comment item.
     */
    public abstract Object insertCommentByItemId(@NotNull String mediaId, @NotNull CommentItem comment, int position, @NotNull Continuation<? super Unit> continuation);

    public abstract void startObserving(@NotNull AlbumSection section);

    public abstract void updateAlbumContent(@NotNull AlbumState albumState);

    /**
     * Set the comments list for a media.
     */
    public abstract Object updateCommensByItemId(@NotNull String mediaId, @NotNull List<CommentItem> comments, @NotNull Continuation<? super Unit> continuation);

    public abstract Object deleteImageOrVideo(@NotNull String mediaId, @NotNull Continuation<? super Unit> continuation);

    /**
     * This is synchronous like addLike, unlike deleteImageOrVideo, which completes through a callback.
     */
    public abstract void updateMedia(@NotNull Media media);

    enum AlbumSection {
        MEDIA,
        INTERACTIONS;

        /**
         * This list is built once from values() when the enum loads. getEntries returns this same
         * list on every call.
         */
        private static final EnumEntries<AlbumSection> $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NotNull
        public static EnumEntries<AlbumSection> getEntries() {
            return $ENTRIES;
        }
    }
}
