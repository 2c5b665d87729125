/*
 * Wraps a user's albums split into two lists, each element decoded by Gson as a
 * RemoteAlbumResponse.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RemoteUserAlbumsResponse {

    /**
     * Read from "futureAlbums" or "future"; pastAlbums works the same way with "past". Either list
     * is null when its key is absent.
     */
    @SerializedName(alternate = {"future"}, value = "futureAlbums")
    private final List<RemoteAlbumResponse> futureAlbums;

    @SerializedName(alternate = {"past"}, value = "pastAlbums")
    private final List<RemoteAlbumResponse> pastAlbums;

    public RemoteUserAlbumsResponse(List<RemoteAlbumResponse> futureAlbums, List<RemoteAlbumResponse> pastAlbums) {
        this.futureAlbums = futureAlbums;
        this.pastAlbums = pastAlbums;
    }

    public List<RemoteAlbumResponse> getFutureAlbums() {
        return this.futureAlbums;
    }

    public List<RemoteAlbumResponse> getPastAlbums() {
        return this.pastAlbums;
    }
}
