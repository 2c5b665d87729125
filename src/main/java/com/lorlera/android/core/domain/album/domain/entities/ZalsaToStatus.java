/*
 * Maps two states to int codes, UNCHECKED to 0 and CHECKED to 1, read through getValue; getEntries
 * returns a list built once at class load, in declaration order.
 */
package com.lorlera.android.core.domain.album.domain.entities;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ZalsaToStatus {
    UNCHECKED(0),
    CHECKED(1);
    
    private static final EnumEntries<ZalsaToStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    private ZalsaToStatus(int value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<ZalsaToStatus> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
