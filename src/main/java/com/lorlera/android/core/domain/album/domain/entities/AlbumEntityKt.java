/*
 * Builds display strings for an AlbumEntity: getAlbumTitle picks a title, and getAlbumPath appends
 * the wedding date in parentheses to that title. Both accept null and return a non-null String.
 */
package com.lorlera.android.core.domain.album.domain.entities;

import org.jetbrains.annotations.NotNull;

public final class AlbumEntityKt {
    @NotNull
    public static final String getAlbumPath(com.lorlera.android.core.domain.album.domain.entities.AlbumEntity albumEntity) {
        // Despite its name this is a plain String holding the date suffix; it stays empty when
        // there is no wedding date.
        String stringBuilder = "";
        if (albumEntity == null) {
            return stringBuilder;
        }
        String weddingDate = albumEntity.getWeddingDate();
        if (weddingDate != null) {
            stringBuilder = "(" + weddingDate + ")";
        }
        // The space is appended even with no date, so title "A" with a null date gives "A " with a
        // trailing space, while date "D" gives "A (D)".
        StringBuilder sb = new StringBuilder();
        sb.append(com.lorlera.android.core.domain.album.domain.entities.AlbumEntityKt.getAlbumTitle(albumEntity));
        sb.append(' ');
        sb.append(stringBuilder);
        return sb.toString();
    }

    // Uses the title if set, otherwise falls back to the names of the couple.
    @NotNull
    public static final String getAlbumTitle(AlbumEntity albumEntity) {
        StringBuilder stringBuilder;
        String obj;
        // An empty title counts as unset, so "" falls through to the name-based fallback.
        if ((albumEntity != null ? albumEntity.getTitle() : null) != null) {
            String title = albumEntity != null ? albumEntity.getTitle() : null;
            if (title.length() <= 0) {
                title = null;
            }
            if (title != null) {
                return albumEntity.getTitle();
            }
        }
        // When both names are non-null and non-empty, name "A" and partner "B" give "A & B".
        if ((albumEntity != null ? albumEntity.getName() : null) != null && (albumEntity != null ? albumEntity.getName() : null).length() != 0 && (albumEntity != null ? albumEntity.getPartnerName() : null) != null && (albumEntity != null ? albumEntity.getPartnerName() : null).length() != 0) {
            stringBuilder = new StringBuilder();
            stringBuilder.append(albumEntity != null ? albumEntity.getName() : null);
            stringBuilder.append(" & ");
            stringBuilder.append(albumEntity != null ? albumEntity.getPartnerName() : null);
            return stringBuilder.toString();
        } else if ((albumEntity != null ? albumEntity.getName() : null) == null || (albumEntity != null ? albumEntity.getName() : null).length() == 0) {
            obj = (albumEntity != null ? albumEntity.getPartnerName() : null);
            if (!(obj == null || obj.length() == 0)) {
                return String.valueOf(albumEntity != null ? albumEntity.getPartnerName() : null);
            }
            return "";
        } else {
            stringBuilder = new StringBuilder();
            stringBuilder.append(albumEntity != null ? albumEntity.getName() : null);
            return stringBuilder.toString();
        }
    }
}
