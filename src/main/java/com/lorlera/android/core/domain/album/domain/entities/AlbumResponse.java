/*
 * Declares no members, so implementing it adds no methods or state.
 */
package com.lorlera.android.core.domain.album.domain.entities;

public interface AlbumResponse {

}
