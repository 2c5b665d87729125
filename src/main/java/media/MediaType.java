/*
 * Two media kinds, photo and video, plus an entries list built once from values() and reused by
 * every call.
 */
package media;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaType {
    PHOTO,
    VIDEO;

    private static final EnumEntries<MediaType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<MediaType> getEntries() {
        return entries;
    }

}
