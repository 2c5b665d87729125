/*
 * Records one like on a photo as decoded by Gson: which guest liked which photo and when, plus a
 * nested user object decoded as RemoteUserResponse.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model;

import com.google.gson.annotations.SerializedName;

public final class RemoteLikeResponse {

    @SerializedName(alternate = {"fecha"}, value = "date")
    private final String date;

    private final String id;

    @SerializedName(alternate = {"idFoto"}, value = "photoId")
    private final String photoId;

    /**
     * Has no annotation, so it comes only from the key "user"; a missing or JSON-null object
     * leaves it null.
     */
    private final RemoteUserResponse user;

    @SerializedName(alternate = {"idInvitado"}, value = "guestId")
    private final String guestId;

    /**
     * Stores every argument as given, with no checks on ids or user.
     */
    public RemoteLikeResponse(String id, String guestId, String photoId, String date, RemoteUserResponse user) {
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

    public RemoteUserResponse getUser() {
        return this.user;
    }
}
