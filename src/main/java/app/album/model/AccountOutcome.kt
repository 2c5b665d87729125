/*
 * Sealed outcomes of an account step: still verifying, or succeeded.
 */
package app.album.model

sealed class AccountOutcome {
    data object VerifyingAccount : AccountOutcome()
    data object Success : AccountOutcome()
}
