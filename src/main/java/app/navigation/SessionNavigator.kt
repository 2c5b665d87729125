/*
 * Sends the user to a target activity when the session is no longer usable, either at once or
 * after a non-cancelable alert. Implementers supply only logOut. The default extension methods
 * build the dialog and hand the confirmation to private handlers, which call logOut when needed,
 * start the target activity and then dismiss the dialog. The receiver FragmentActivity is both the
 * dialog host and the context used for navigation.
 */
package app.navigation

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.resources.primary.PluralResIds
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.startActivity

/**
 * Navigation facade for fatal auth/session flows: logout and alert-driven redirects.
 */
interface SessionNavigator {
    /** Logs the current user out. */
    fun logOut()

    /**
     * Redirects when the user is not found: shows a dialog if [showAlert], otherwise logs out and navigates right away.
     */
    fun FragmentActivity.handleUserNotFound(
        navigateTo: Class<out Activity>,
        showAlert: Boolean = true,
    ) {
        // With showAlert false no dialog is built, so logout and navigation happen right away on
        // the calling thread.
        if (showAlert) {
            // Because cancelable is false, the only way out of this dialog is the positive button,
            // and that button always logs out and navigates.
            this
                .buildAlertDialog(
                    message = PluralResIds.alertMessage,
                    positiveButton =
                        AlertDialogButton(PluralResIds.alertButtonText) { dialog, which ->
                            onNavigateConfirmed(
                                context = this@handleUserNotFound,
                                navigateTo = navigateTo,
                                dialog = dialog,
                                which = which,
                            )
                        },
                    cancelable = false,
                )
                .show()
        } else {
            // Logout runs before the target activity starts, so the new screen opens after the
            // session is cleared.
            logOut()
            startActivity(activityClass = navigateTo, clearTask = true)
        }
    }

    /**
     * Runs when the handleUserNotFound alert is confirmed, in a fixed order: logout, then
     * navigation, then dismissal.
     */
    private fun onNavigateConfirmed(
        context: FragmentActivity,
        navigateTo: Class<out Activity>,
        dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int,
    ) {
        logOut()
        context.startActivity(
            activityClass = navigateTo,
            clearTask = true,
        )
        // Dismissal comes last, after the next activity has been requested.
        dialog.dismiss()
    }

    /**
     * Shows an alert whose confirmation logs out and opens [navigateToIfIsAlbumOwner] when [shouldLogOut] is true,
     * or opens [navigateToIfIsNotAlbumOwner] without a back option otherwise.
     */
    fun FragmentActivity.showBlockAlert(
        navigateToIfIsNotAlbumOwner: Class<out Activity>,
        navigateToIfIsAlbumOwner: Class<out Activity>,
        shouldLogOut: Boolean = false,
    ) {
        // Shows the same non-cancelable alert as handleUserNotFound, but here shouldLogOut decides
        // both whether to log out and which activity opens.
        this
            .buildAlertDialog(
                message = PluralResIds.alertMessage,
                positiveButton =
                    AlertDialogButton(PluralResIds.alertButtonText) { dialog, which ->
                        onBlockAlertConfirmed(
                            shouldLogOut = shouldLogOut,
                            context = this@showBlockAlert,
                            navigateToIfIsNotAlbumOwner = navigateToIfIsNotAlbumOwner,
                            navigateToIfIsAlbumOwner = navigateToIfIsAlbumOwner,
                            dialog = dialog,
                            which = which,
                        )
                    },
                cancelable = false,
            )
            .show()
    }

    private fun onBlockAlertConfirmed(
        shouldLogOut: Boolean,
        context: FragmentActivity,
        navigateToIfIsNotAlbumOwner: Class<out Activity>,
        navigateToIfIsAlbumOwner: Class<out Activity>,
        dialog: DialogInterface,
        @Suppress("UNUSED_PARAMETER") which: Int,
    ) {
        // When shouldLogOut is false, logOut is never called and the session is kept.
        if (shouldLogOut) {
            logOut()
        }

        // A null here makes the elvis below fall back to navigateToIfIsAlbumOwner. For example,
        // shouldLogOut true opens navigateToIfIsAlbumOwner with no bundle, while false opens
        // navigateToIfIsNotAlbumOwner with HAS_TO_SHOW_BACK set to false.
        val navigateTo = if (shouldLogOut) null else navigateToIfIsNotAlbumOwner

        context.startActivity(
            activityClass = navigateTo ?: navigateToIfIsAlbumOwner,
            bundle = if (shouldLogOut) null else Bundle().apply { putBoolean("HAS_TO_SHOW_BACK", false) },
            clearTask = true
        )

        // Dismissed after navigation, in the same order as onNavigateConfirmed.
        dialog.dismiss()
    }
}
