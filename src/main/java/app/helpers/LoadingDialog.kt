package app.helpers

import android.app.Activity
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog

/** A dialog with a spinner and [messageRes] that the user cannot dismiss; the caller shows and dismisses it. */
fun Activity.createLoadingDialog(messageRes: Int): AlertDialog =
    AlertDialog.Builder(this).setView(ProgressBar(this)).setMessage(messageRes).setCancelable(false).create()
