/*
 * Lists four editor tools, NONE, TEXT, PAINT and FILTERS, and caches them once as Kotlin
 * EnumEntries in declaration order.
 */
package app.editor;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EditorTool {
    NONE,
    TEXT,
    PAINT,
    FILTERS

    ;

    private static final EnumEntries<EditorTool> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<EditorTool> getEntries() {
        return entries;
    }
}
