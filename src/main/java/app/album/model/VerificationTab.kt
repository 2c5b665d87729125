/*
 * Declaration order fixes the ordinals: CODE is 0, EMAIL is 1.
 */
package app.album.model

/** The tabs of the guest access screen: join with an album code, or log in with an e-mail. */
enum class VerificationTab {
    CODE,
    EMAIL,
}
