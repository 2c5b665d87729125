/*
 * Declares insert, id lookup and delete operations for three kinds of hidden entries (guests,
 * media and comments), with each lookup and delete scoped by an album code.
 */
package app.hiddenitems;

import app.album.refs.CommentRef;
import app.album.refs.GuestRef;
import app.album.refs.MediaRef;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HiddenItemDao {

    void insertHiddenGuest(@NotNull GuestRef guest);

    /**
     * Returns a list, never null; an album with no hidden guests yields an empty one.
     */
    @NotNull
    List<String> getHiddenGuestIds(@NotNull String albumCode);

    void deleteHiddenGuest(@NotNull String albumCode, @NotNull String guestId);

    void insertHiddenContent(@NotNull MediaRef media);

    void deleteHiddenMedia(@NotNull String albumCode, @NotNull String mediaId);

    @NotNull
    List<String> getHiddenMediaIds(@NotNull String albumCode);

    void insertHiddenComment(@NotNull CommentRef comment);

    @NotNull
    List<String> getHiddenCommentIds(@NotNull String albumCode);

    void deleteHiddenComment(@NotNull String albumCode, @NotNull String commentId);

}
