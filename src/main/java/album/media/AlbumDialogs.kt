/*
 * These Activity extensions build alert dialogs through the buildAlertDialog helper and show them
 * right away. The dialogs that take callbacks dismiss themselves first and then run the callback,
 * so the callback runs after the dialog is closed. The plain dialogs have a single button that
 * only dismisses them. Implementers get all of these methods by inheriting the interface, with
 * nothing to override.
 */
package album.media

import android.app.Activity
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog

interface AlbumDialogs {
    fun Activity.showErrorDialog() {
        buildAlertDialog(
            message = getString(album.R.string.errorMessage),
            positiveButton = AlertDialogButton(album.R.string.okButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    /**
     * Unlike the other dialogs, this one passes the message as a resource id rather than a
     * resolved string.
     */
    fun Activity.showInfoDialog() {
        buildAlertDialog(
            message = album.R.string.infoMessage,
            positiveButton = AlertDialogButton(album.R.string.acceptButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    /**
     * The format arguments are passed as count first, then total. For example, count 3 and total
     * 10 fill the first and second placeholders with 3 and 10.
     */
    fun Activity.showCountDialog(total: Int, count: Int) {
        buildAlertDialog(
            message = getString(album.R.string.countMessage, count, total),
            positiveButton = AlertDialogButton(album.R.string.okButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    fun Activity.showGenericDialog() {
        buildAlertDialog(
            message = getString(album.R.string.genericMessage),
            positiveButton = AlertDialogButton(album.R.string.okButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    /**
     * Cancel only dismisses the dialog, so onConfirmPressed runs solely from the positive button.
     */
    fun Activity.showConfirmDialog(onConfirmPressed: () -> Unit) {
        buildAlertDialog(
            message = getString(album.R.string.confirmMessage),
            positiveButton = AlertDialogButton(album.R.string.okButton, { dialog, _ ->
                dialog.dismiss()
                onConfirmPressed()
            }),
            negativeButton = AlertDialogButton(album.R.string.cancelButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    /**
     * This uses the same count message as showCountDialog, but both buttons carry caller actions.
     * Each action runs after its dismiss.
     */
    fun Activity.showConfirmCancelDialog(
        total: Int,
        count: Int,
        onConfirmPressed: () -> Unit,
        onCancelPressed: () -> Unit
    ) {
        buildAlertDialog(
            message = getString(album.R.string.countMessage, count, total),
            positiveButton = AlertDialogButton(album.R.string.confirmButton, { dialog, _ ->
                dialog.dismiss()
                onConfirmPressed()
            }),
            negativeButton = AlertDialogButton(album.R.string.cancelButton, { dialog, _ ->
                dialog.dismiss()
                onCancelPressed()
            })
        ).show()
    }

    /**
     * This is the only dialog here that sets a title. Its accept button confirms, and cancel just
     * closes the dialog.
     */
    fun Activity.showTitledConfirmDialog(
        onConfirmPressed: () -> Unit
    ) {
        buildAlertDialog(
            title = getString(album.R.string.titledConfirmTitle),
            message = getString(album.R.string.titledConfirmMessage),
            positiveButton = AlertDialogButton(album.R.string.acceptButton, { dialog, _ ->
                dialog.dismiss()
                onConfirmPressed()
            }),
            negativeButton = AlertDialogButton(album.R.string.cancelButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }
}
