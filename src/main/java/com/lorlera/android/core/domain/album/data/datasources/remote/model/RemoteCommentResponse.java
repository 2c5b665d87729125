/*
 * Carries one comment on a photo as decoded by Gson, linking a guest id and a photo id to the
 * comment text and its dates; alternate keys are accepted on reading, and all fields are read-only
 * after construction.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model;

import com.google.gson.annotations.SerializedName;

public final class RemoteCommentResponse {
    @SerializedName(alternate = {"fechaUpdate"}, value = "updateDate")
    private final String updateDate;

    @SerializedName(alternate = {"comentario"}, value = "comment")
    private final String comment;

    @SerializedName(alternate = {"idFoto"}, value = "photoId")
    private final String photoId;

    private final String id;

    @SerializedName(alternate = {"fecha"}, value = "date")
    private final String date;

    /**
     * Kept as a String here, whereas RemoteAlbumResponse types valid as Integer, so the two can't
     * be compared without conversion.
     */
    private final String valid;

    @SerializedName(alternate = {"idInvitado"}, value = "guestId")
    private final String guestId;

    /**
     * The argument order differs from the field declaration order, and all seven arguments are
     * Strings, so a swapped argument still compiles.
     */
    public RemoteCommentResponse(String id, String guestId, String photoId, String comment, String valid, String date, String updateDate) {
        this.id = id;
        this.guestId = guestId;
        this.photoId = photoId;
        this.comment = comment;
        this.valid = valid;
        this.date = date;
        this.updateDate = updateDate;
    }

    public String getComment() {
        return this.comment;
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

    public String getUpdateDate() {
        return this.updateDate;
    }

    public String getValid() {
        return this.valid;
    }
}
