/*
 * Declaration order fixes the ordinals: REGISTER is 0, ACCESS_MARRIED is 1.
 */
package app.album.model

/** The tabs of the couple access screen: register a new album, or log in to an existing one. */
enum class AuthTab {
    REGISTER,
    ACCESS_MARRIED,
}
