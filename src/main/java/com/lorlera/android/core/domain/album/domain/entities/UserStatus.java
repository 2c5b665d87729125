/*
 * Maps two user states to String codes, VALID to "0" and INVALID to "3"; unlike AlbumStatus these
 * are Strings, so compare them with equals, not against an int.
 */
package com.lorlera.android.core.domain.album.domain.entities;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserStatus {
    VALID("0"),
    INVALID("3");
    
    private static final EnumEntries<UserStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String value;

    private UserStatus(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<UserStatus> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
