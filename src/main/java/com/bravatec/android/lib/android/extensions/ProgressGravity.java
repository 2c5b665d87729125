/*
 * Progress placement options, each paired with a fixed integer exposed by getValue: TEXT_START 0,
 * TEXT_END 1, CENTER 2, and DEFAULT -1, which lies outside the others' range.
 */
package com.bravatec.android.lib.android.extensions;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ProgressGravity {
    TEXT_START(0),
    TEXT_END(1),
    CENTER(2),
    DEFAULT(-1);

    private static final EnumEntries<ProgressGravity> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int value;

    @NotNull
    public static EnumEntries<ProgressGravity> getEntries() {
        return $ENTRIES;
    }

    ProgressGravity(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
