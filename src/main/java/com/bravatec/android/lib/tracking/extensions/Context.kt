/*
 * Shows a long toast naming the given event, prefixed "Tracking to native:".
 */
package com.bravatec.android.lib.tracking.extensions

import android.content.Context

fun Context.showEventToast(event: String) {
    android.widget.Toast.makeText(
        this,
        "Tracking to native: $event",
        android.widget.Toast.LENGTH_LONG
    ).show()
}
