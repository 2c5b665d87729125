package album.media

import android.app.Activity
import app.album.resources.StringIds
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog

/**
 * Each button in every dialog dismisses the dialog before running any callback, so the callback
 * never sees it still showing.
 */
interface AlbumDialogs {
    fun Activity.showErrorDialog() {
        buildAlertDialog(
            message = getString(StringIds.errorMessage),
            positivePositive = AlertDialogButton(StringIds.okButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    fun Activity.showInfoDialog() {
        buildAlertDialog(
            message = StringIds.infoMessage,
            positivePositive = AlertDialogButton(StringIds.acceptButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    /**
     * The format arguments are count then total; for total = 10 and count = 3, the string receives
     * 3 and 10.
     */
    fun Activity.showCountDialog(total: Int, count: Int) {
        buildAlertDialog(
            message = getString(StringIds.countMessage, count, total),
            positivePositive = AlertDialogButton(StringIds.okButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    fun Activity.showGenericDialog() {
        buildAlertDialog(
            message = getString(StringIds.genericMessage),
            positivePositive = AlertDialogButton(StringIds.okButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    /**
     * Cancel only dismisses, so onConfirmPressed runs just when confirm is tapped.
     */
    fun Activity.showConfirmDialog(onConfirmPressed: () -> Unit) {
        buildAlertDialog(
            message = getString(StringIds.confirmMessage),
            positivePositive = AlertDialogButton(StringIds.okButton, { dialog, _ ->
                dialog.dismiss()
                onConfirmPressed()
            }),
            negativeNeutral = AlertDialogButton(StringIds.cancelButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }

    /**
     * Uses the same count message as showCountDialog, but its two buttons report the user's choice
     * through separate callbacks.
     */
    fun Activity.showConfirmCancelDialog(
        total: Int,
        count: Int,
        onConfirmPressed: () -> Unit,
        onCancelPressed: () -> Unit
    ) {
        buildAlertDialog(
            message = getString(StringIds.countMessage, count, total),
            positivePositive = AlertDialogButton(StringIds.confirmButton, { dialog, _ ->
                dialog.dismiss()
                onConfirmPressed()
            }),
            negativeNeutral = AlertDialogButton(StringIds.cancelButton, { dialog, _ ->
                dialog.dismiss()
                onCancelPressed()
            })
        ).show()
    }

    /**
     * This is the only dialog here that sets a title.
     */
    fun Activity.showTitledConfirmDialog(
        onConfirmPressed: () -> Unit
    ) {
        buildAlertDialog(
            title = getString(StringIds.titledConfirmTitle),
            message = getString(StringIds.titledConfirmMessage),
            positivePositive = AlertDialogButton(StringIds.acceptButton, { dialog, _ ->
                dialog.dismiss()
                onConfirmPressed()
            }),
            negativeNeutral = AlertDialogButton(StringIds.cancelButton, { dialog, _ -> dialog.dismiss() })
        ).show()
    }
}
