/*
 * Codes are kept as Strings in value; guests have no entry here.
 */
package app.album.model

/**
 * A couple member's role in the album they create, with the role code the backend takes as "role" /
 * "couple_role" (guests register with "4").
 */
enum class AlbumSummary(val value: String) {
    BRIDE("1"),
    GROOM("2"),
}
