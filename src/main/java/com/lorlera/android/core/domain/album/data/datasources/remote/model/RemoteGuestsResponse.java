/*
 * Describes one album member as decoded by Gson: an id, a name, a status string, an exclusion flag
 * and a small avatar URL. RemoteAlbumResponse holds a list of these.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model;

import com.google.gson.annotations.SerializedName;

public final class RemoteGuestsResponse {

    private final String id;

    @SerializedName(alternate = {"nombre"}, value = "name")
    private final String name;

    private final String valid;

    /**
     * An unannotated primitive read from the key "isExcluded"; an absent key leaves it false.
     */
    private final boolean isExcluded;

    @SerializedName(alternate = {"urlSmall"}, value = "smallAvatarUrl")
    private final String smallAvatarUrl;

    public RemoteGuestsResponse(String id, String name, String valid, boolean isExcluded, String smallAvatarUrl) {
        this.id = id;
        this.name = name;
        this.valid = valid;
        this.isExcluded = isExcluded;
        this.smallAvatarUrl = smallAvatarUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Filled from "smallAvatarUrl" or "urlSmall", and may be null.
     */
    public String getSmallAvatarUrl() {
        return this.smallAvatarUrl;
    }

    public String getValid() {
        return this.valid;
    }

    public boolean isExcluded() {
        return this.isExcluded;
    }
}
