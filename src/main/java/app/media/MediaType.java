/*
 * Enumerates two media kinds and exposes them through getEntries as a Kotlin EnumEntries list,
 * built once from values() and kept in declaration order.
 */
package app.media;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MediaType {
  PICTURES,
  VIDEOS;


  private static final EnumEntries<MediaType> $ENTRIES = EnumEntriesKt.enumEntries(values());

  @NotNull
  public static EnumEntries<MediaType> getEntries() {
    return $ENTRIES;
  }
}
