/*
 * Maps the two album states to int codes, VALID to 0 and INVALID to 3, read through getValue.
 */
package com.lorlera.android.core.domain.album.domain.entities;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AlbumStatus {
    VALID(0),
    INVALID(3);
    
    /**
     * Built once at class load, so getEntries returns the same list on each call.
     */
    private static final EnumEntries<AlbumStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private AlbumStatus(int value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<AlbumStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
