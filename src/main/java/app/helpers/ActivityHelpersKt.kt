/*
 * Extension helpers for an Activity. They build a dialog whose heading comes from a custom title
 * view. They open the activity class that Koin registers under "websiteActivity", passing its
 * options in a Bundle. They also show one-button message dialogs whose OK button closes the
 * dialog.
 */
package app.helpers

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.customTitle
import com.bravatec.android.lib.android.extensions.startActivity
import app.toolbar.Ids
import app.toolbar.Layouts
import app.toolbar.Styles
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

/**
 * The builder gets a null title, and the visible heading is set through customTitle using the
 * toolbar layout, its text view id and the resolved string.
 */
fun Activity.createTitledAlertDialog(titleResId: Int, isPreLolly: Boolean = false): AlertDialog =
    buildAlertDialog(null as String?)
        .apply { customTitle(layoutInflater, Layouts.dialogTitle, Ids.dialogTitleText, getString(titleResId)) }
        .create()

fun Activity.openWebsite(url: String? = null, isLoadedFromIntent: Boolean = true, isOptionsMenuEnabled: Boolean = false) {
    // The target class is looked up from Koin by the named qualifier, so a class must be
    // registered under that name.
    val websiteClass: Class<*> = get(named("websiteActivity"))

    startActivity(websiteClass, bundle = Bundle().apply {
        // The url key is written only when a url is given, while both boolean flags are always
        // written.
        url?.let { putString("url", it) }
        putBoolean("is_loaded_from_intent", isLoadedFromIntent)
        putBoolean("is_options_menu_enabled", isOptionsMenuEnabled)
    })
}

fun Activity.showMessageResDialog(messageRes: Int = Styles.defaultMessage) {
    buildAlertDialog(message = messageRes,
        positiveButton = AlertDialogButton(Styles.okButton, DialogInterface.OnClickListener(::dismissResDialogOnClick))).show()
}

fun Activity.showMessageDialog(message: String) {
    buildAlertDialog(message = message,
        positiveButton = AlertDialogButton(Styles.okButton, DialogInterface.OnClickListener(::dismissMessageDialogOnClick))).show()
}

/**
 * Both click handlers only dismiss the dialog and ignore the button index.
 */
fun dismissResDialogOnClick(dialog: DialogInterface, _int: Int) {
    dialog.dismiss()
}

fun dismissMessageDialogOnClick(dialog: DialogInterface, _int: Int) {
    dialog.dismiss()
}
