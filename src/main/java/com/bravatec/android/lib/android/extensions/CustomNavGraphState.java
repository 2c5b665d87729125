/*
 * Two-state flag, HIDDEN or SHOWN, whose getEntries exposes the constants as a Kotlin EnumEntries
 * list built once from values().
 */
package com.bravatec.android.lib.android.extensions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CustomNavGraphState {
    HIDDEN,
    SHOWN;

    private static final EnumEntries<CustomNavGraphState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CustomNavGraphState> getEntries() {
        return $ENTRIES;
    }
}
