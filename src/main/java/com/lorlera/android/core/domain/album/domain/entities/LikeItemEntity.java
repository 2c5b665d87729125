/*
 * The domain form of a like, with the same five fields and constructor order as RemoteLikeResponse
 * but a User in place of the remote user object; all fields are final and exposed by getters.
 */
package com.lorlera.android.core.domain.album.domain.entities;

public final class LikeItemEntity {
    private final String date;
    private final String guestId;
    private final String id;
    private final String photoId;
    private final User user;

    public LikeItemEntity(String id, String guestId, String photoId, String date, User user) {
        this.id = id;
        this.guestId = guestId;
        this.photoId = photoId;
        this.date = date;
        this.user = user;
    }

    public String getDate() {
        return this.date;
    }

    public String getGuestId() {
        return this.guestId;
    }

    public String getId() {
        return this.id;
    }

    public String getPhotoId() {
        return this.photoId;
    }

    public User getUser() {
        return this.user;
    }
}
