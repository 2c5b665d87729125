/*
 * Activity-start and UI helpers on Context and Fragment. The Fragment forms go through the host
 * activity or the fragment's own context and view. The starters build an explicit Intent carrying
 * the optional data and extras.
 */
package com.bravatec.android.lib.android.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Starts [activityClass] with optional [data] and [bundle] extras. [isFinishingToo] finishes the
 * calling activity; [clearTask] starts it as the root of a new task, dropping the back stack.
 */
fun Context.startActivity(
    activityClass: Class<*>,
    data: Uri? = null,
    bundle: Bundle? = null,
    isFinishingToo: Boolean = false,
    clearTask: Boolean = false
) {
    val intent = Intent(this, activityClass).apply {
        data?.let { setData(it) }
        bundle?.let { putExtras(it) }
        // With both flags the new activity becomes the only one in a fresh task; CLEAR_TASK has no
        // effect without NEW_TASK.
        if (clearTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // A context that isn't an Activity needs NEW_TASK, or startActivity throws.
        if (this@startActivity !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
    // Finishing applies only when this context is an Activity; otherwise the flag is ignored.
    if (isFinishingToo) (this as? Activity)?.finish()
}

/** Same as [Context.startActivity] from a fragment's host. */
fun Fragment.startActivity(
    activityClass: Class<*>,
    data: Uri? = null,
    bundle: Bundle? = null,
    isFinishingToo: Boolean = false,
    clearTask: Boolean = false
) = requireActivity().startActivity(activityClass, data, bundle, isFinishingToo, clearTask)

/**
 * Starts [activityClass] through [launcher], which delivers its result.
 */
fun Context.startActivityForResult(
    activityClass: Class<*>,
    data: Uri? = null,
    bundle: Bundle? = null,
    launcher: ActivityResultLauncher<Intent>
) {
    launcher.launch(Intent(this, activityClass).apply {
        data?.let { setData(it) }
        bundle?.let { putExtras(it) }
    })
}

fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

fun Context.drawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

/**
 * False for an activity that is finishing or destroyed, so no dialog or image load targets it.
 */
fun Context.isValid(): Boolean = (this as? Activity)?.let { !it.isFinishing && !it.isDestroyed } ?: true

/**
 * Hides the soft keyboard from [view], or from the activity's focused view.
 */
fun Context.hideKeyboard(view: View? = null) {
    // With no view given and no focused view in an activity there is no window token, so nothing
    // happens.
    val target = view ?: (this as? Activity)?.currentFocus ?: return
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(target.windowToken, 0)
}

fun Fragment.hideKeyboard(view: View? = null) {
    // Falls back to the fragment's root view; a fragment with no context does nothing.
    context?.hideKeyboard(view ?: this.view)
}

/** Opens this app's page in the system settings (permissions, notifications, storage). */
fun Context.openApplicationDetailsSettings() {
    // The NEW_TASK flag lets this run from any context, including ones that aren't activities.
    startActivity(
        Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
