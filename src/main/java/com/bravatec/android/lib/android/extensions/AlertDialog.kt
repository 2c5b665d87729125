/*
 * Dialog helpers built on AlertDialog.Builder. The resource-id form resolves its strings and
 * delegates to the String form. showAlertDialog builds a cancelable dialog through that form and
 * shows it, taking message before title, unlike the builders. Button labels come from buttonTitle
 * according to the button's kind, and each button's listener is handed straight to the builder.
 */
package com.bravatec.android.lib.android.extensions

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.classes.AlertDialogButtonBase
import com.bravatec.android.lib.android.classes.AlertDialogButtonWithString

/**
 * Builder of a dialog with an optional title and message and up to two buttons.
 */
fun Context.buildAlertDialog(
    title: String? = null,
    message: String? = null,
    cancelable: Boolean = true,
    positiveButton: AlertDialogButtonBase? = null,
    negativeButton: AlertDialogButtonBase? = null
): AlertDialog.Builder = AlertDialog.Builder(this).apply {
    // A null title or message is simply not set, so the dialog lacks that part.
    title?.let { setTitle(it) }
    message?.let { setMessage(it) }
    setCancelable(cancelable)
    positiveButton?.let { setPositiveButton(buttonTitle(it), it.listener) }
    negativeButton?.let { setNegativeButton(buttonTitle(it), it.listener) }
}

/** Same as the String form, with string resources for the title and message. */
fun Context.buildAlertDialog(
    title: Int? = null,
    message: Int? = null,
    cancelable: Boolean = true,
    positiveButton: AlertDialogButtonBase? = null,
    negativeButton: AlertDialogButtonBase? = null
): AlertDialog.Builder =
    buildAlertDialog(title?.let { getString(it) }, message?.let { getString(it) }, cancelable, positiveButton, negativeButton)

/** Builds and shows the dialog. */
fun Context.showAlertDialog(
    message: String? = null,
    title: String? = null,
    negativeButton: AlertDialogButtonBase? = null,
    positiveButton: AlertDialogButtonBase? = null
): AlertDialog = buildAlertDialog(title, message, true, positiveButton, negativeButton).show()

/**
 * A button of any other AlertDialogButtonBase kind gets an empty label.
 */
private fun Context.buttonTitle(button: AlertDialogButtonBase): CharSequence = when (button) {
    is AlertDialogButton -> getString(button.title)
    is AlertDialogButtonWithString -> button.title
    else -> ""
}

/**
 * Uses [layoutId] as the dialog's title view, with [title] written into its text view [textViewId].
 */
fun AlertDialog.Builder.customTitle(inflater: LayoutInflater, layoutId: Int, textViewId: Int, title: String) {
    // Inflated with a null parent, so the layout params on the layout's root are not applied.
    val view = inflater.inflate(layoutId, null)
    // If the text view is missing, the title view is still used, just without the text.
    view.findViewById<TextView>(textViewId)?.text = title
    setCustomTitle(view)
}
