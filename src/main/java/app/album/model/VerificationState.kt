/*
 * Single state carrying a Boolean flag for whether verification is enabled.
 */
package app.album.model

sealed class VerificationState  {
    class VerificationFlag(val enabled: Boolean): VerificationState()
}
